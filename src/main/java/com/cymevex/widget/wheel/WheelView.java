package com.cymevex.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.cymevex.common.R;
import com.cymevex.widget.wheel.adapters.ListWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: the adapter's rows scroll past a fixed centre slot, and the row in the slot
 * is the current item. Dragging moves the rows, a fling keeps them going, and when they stop the
 * nearest row settles into the slot. The changing listeners hear every change of the current item.
 */
public class WheelView extends View {
    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private ListWheelAdapter<?> mAdapter;
    private int mVisibleItems = DEFAULT_VISIBLE_ITEMS;
    private int mCurrentItem;
    /** Scroll position in pixels: the current item sits at mCurrentItem * mItemHeight. */
    private float mScrollPos;
    private int mItemHeight;
    private Paint mTextPaint;
    private Paint mLinePaint;
    private int mTextColor;
    private int mCenterTextColor;
    private List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();

    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private float mLastY;
    private int mMinFlingVelocity;
    private int mMaxFlingVelocity;
    private boolean mSettling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17,
                getResources().getDisplayMetrics()));
        mItemHeight = dp(40);
        mTextColor = getResources().getColor(R.color.widget_light_text_color);
        mCenterTextColor = getResources().getColor(R.color.default_text_color);
        mLinePaint = new Paint();
        mLinePaint.setColor(getResources().getColor(R.color.widget_line_color));
        mLinePaint.setStrokeWidth(Math.max(1, dp(1) / 2));
        mScroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        mMinFlingVelocity = config.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = config.getScaledMaximumFlingVelocity();
    }

    public void setViewAdapter(ListWheelAdapter<?> adapter) {
        mAdapter = adapter;
        mScroller.forceFinished(true);
        mSettling = false;
        // The current index is kept where the new rows allow it, else moved to the last row.
        setCurrentItem(mCurrentItem);
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Moves straight to the row, clamped to the adapter's range, and notifies if it changed.
     */
    public void setCurrentItem(int index) {
        mScroller.forceFinished(true);
        mSettling = false;
        int count = getItemsCount();
        if (count == 0) {
            mScrollPos = 0;
            invalidate();
            return;
        }
        index = Math.max(0, Math.min(count - 1, index));
        setScrollPos(index * mItemHeight);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private void setScrollPos(float pos) {
        int count = getItemsCount();
        float max = Math.max(0, (count - 1) * mItemHeight);
        mScrollPos = Math.max(0, Math.min(max, pos));
        int item = count == 0 ? 0 : Math.round(mScrollPos / mItemHeight);
        if (item != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = item;
            for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
                listener.onChanged(this, old, item);
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxText = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            CharSequence text = mAdapter.getItemText(i);
            if (!TextUtils.isEmpty(text)) {
                maxText = Math.max(maxText, (int) mTextPaint.measureText(text.toString()));
            }
        }
        int width = resolveSize(maxText + dp(24) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(mItemHeight * mVisibleItems + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float halfHeight = mItemHeight * mVisibleItems / 2f;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2;
        int first = (int) Math.floor(mScrollPos / mItemHeight) - mVisibleItems / 2 - 1;
        int last = (int) Math.ceil(mScrollPos / mItemHeight) + mVisibleItems / 2 + 1;
        for (int i = Math.max(0, first); i <= Math.min(getItemsCount() - 1, last); i++) {
            float y = centerY + i * mItemHeight - mScrollPos;
            float distance = Math.abs(y - centerY);
            if (distance > halfHeight) {
                continue;
            }
            CharSequence text = mAdapter.getItemText(i);
            if (text == null) {
                continue;
            }
            // Rows fade out towards the edges; the row in the slot is drawn dark.
            mTextPaint.setColor(distance < mItemHeight / 2f ? mCenterTextColor : mTextColor);
            mTextPaint.setAlpha((int) (255 * (1f - 0.7f * distance / halfHeight)));
            canvas.drawText(text.toString(), centerX, y + baselineShift, mTextPaint);
        }
        float top = centerY - mItemHeight / 2f;
        float bottom = centerY + mItemHeight / 2f;
        canvas.drawLine(getPaddingLeft(), top, getWidth() - getPaddingRight(), top, mLinePaint);
        canvas.drawLine(getPaddingLeft(), bottom, getWidth() - getPaddingRight(), bottom, mLinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mSettling = false;
                mLastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // Moving the finger down brings earlier rows into the slot.
                setScrollPos(mScrollPos - (y - mLastY));
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                float velocity = mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (Math.abs(velocity) > mMinFlingVelocity) {
                    mSettling = false;
                    mScroller.fling(0, Math.round(mScrollPos), 0, (int) -velocity, 0, 0, 0,
                            Math.max(0, (getItemsCount() - 1) * mItemHeight));
                    invalidate();
                } else {
                    settle();
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Scrolls the nearest row into the centre slot.
     */
    private void settle() {
        int target = mCurrentItem * mItemHeight;
        int from = Math.round(mScrollPos);
        mSettling = true;
        if (from == target) {
            setScrollPos(target);
            return;
        }
        mScroller.startScroll(0, from, 0, target - from, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            setScrollPos(mScroller.getCurrY());
            postInvalidate();
        } else if (!mSettling && mScrollPos != mCurrentItem * mItemHeight && mVelocityTracker == null) {
            settle();
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
