package com.cymevex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.cymevex.common.R;

/**
 * An on/off switch: a rounded track, coloured when on, with a white knob at the right when on and
 * at the left when off. A tap flips it. It starts on unless app:toggle_on="false" is set.
 */
public class ToggleButton extends View {
    private boolean mOn;
    private OnToggleChanged mListener;
    private Paint mPaint;
    private RectF mRect = new RectF();
    private int mOnColor;
    private int mOffColor;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ToggleButton);
        mOn = a.getBoolean(R.styleable.ToggleButton_toggle_on, true);
        a.recycle();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOnColor = getResources().getColor(R.color.colorPrimary);
        mOffColor = getResources().getColor(R.color.widget_toggle_off_color);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        mListener = listener;
    }

    /**
     * Flips the state, redraws and tells the listener the new state.
     */
    public void toggle() {
        mOn = !mOn;
        invalidate();
        if (mListener != null) {
            mListener.onToggle(mOn);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(dp(50), widthMeasureSpec);
        int height = resolveSize(dp(30), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = h / 2;
        mRect.set(left, top, left + w, top + h);
        mPaint.setColor(mOn ? mOnColor : mOffColor);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        float inset = dp(2);
        float knobRadius = radius - inset;
        float cx = mOn ? left + w - radius : left + radius;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, knobRadius, mPaint);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }
}
