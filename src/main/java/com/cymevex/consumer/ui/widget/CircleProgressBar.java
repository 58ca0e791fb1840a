/*
 * onDraw draws the ring from mProgress, and setProgress moves mProgress through a ValueAnimator
 * that redraws on every frame. Any earlier animator is cancelled before a new one starts, so the
 * ring always moves on from where it is shown now. Detaching from the window cancels the animator
 * as well. Both paints use the same 4dp stroke.
 */
package com.cymevex.consumer.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.cymevex.consumer.R;

/**
 * A ring that fills clockwise from the top: a light full circle with an arc over it covering the
 * progress share (0 to 1). setProgress animates from the shown value to the new one.
 */
public class CircleProgressBar extends View {
    private float mProgress;
    private Paint mTrackPaint;
    private Paint mProgressPaint;
    /**
     * Reused by every onDraw, so no new rectangle is made per frame.
     */
    private RectF mOval = new RectF();
    private ValueAnimator mAnimator;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(stroke);
        mTrackPaint.setColor(getResources().getColor(R.color.widget_line_color));
        mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * @param progress the share of the ring to fill, 0 to 1
     * @param duration the animation length in ms
     */
    public void setProgress(float progress, long duration) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Values are clamped first: 1.4 animates to 1 (a full ring) and -0.2 to 0 (no arc).
        float target = Math.max(0f, Math.min(1f, progress));
        // Starts from the current mProgress, where a cancelled animation may have stopped part
        // way, so a new call carries on smoothly.
        mAnimator = ValueAnimator.ofFloat(mProgress, target);
        mAnimator.setDuration(duration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on the oval's edge, so insetting by half the stroke keeps the line
        // inside the padding.
        float half = mTrackPaint.getStrokeWidth() / 2;
        float left = getPaddingLeft() + half;
        float top = getPaddingTop() + half;
        float right = getWidth() - getPaddingRight() - half;
        float bottom = getHeight() - getPaddingBottom() - half;
        // The shorter side sets the diameter, and the circle is centred: a content area 200 wide
        // and 100 high gives a circle 100 across in the middle.
        float size = Math.min(right - left, bottom - top);
        float cx = (left + right) / 2;
        float cy = (top + bottom) / 2;
        mOval.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        canvas.drawOval(mOval, mTrackPaint);
        if (mProgress > 0f) {
            // -90 degrees is the top; progress 0.25 sweeps 90 degrees clockwise to the right side.
            // The arc is skipped at 0, so only the track shows.
            canvas.drawArc(mOval, -90f, 360f * mProgress, false, mProgressPaint);
        }
    }
}
