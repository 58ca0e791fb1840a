/*
 * A small replacement for SwipeRevealLayout (com.chauthai.swipereveallayout), written from the
 * app's calls: child 0 is the secondary view, pinned to the right edge behind child 1, the main
 * view. Dragging the main view to the left reveals the secondary view; releasing past half of it
 * (or flinging left) leaves the layout open, otherwise it closes again.
 */
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class SwipeRevealLayout extends ViewGroup {

    /**
     * Told when a drag or a settle leaves the layout open or closed (used by ViewBinderHelper).
     */
    interface OnStateChangeListener {
        void onStateChanged(SwipeRevealLayout layout, boolean open);
    }

    private final ViewDragHelper mDragHelper;
    private final float mMinFlingVelocity;
    private boolean mLockDrag;
    private boolean mOpen;
    private OnStateChangeListener mStateChangeListener;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No custom attributes are read, so the library's dragEdge, mode and flingVelocity settings
     * have no effect here; the fling threshold is fixed at 300 dp per second.
     */
    public SwipeRevealLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDragHelper = ViewDragHelper.create(this, 1.0f, mDragCallback);
        mMinFlingVelocity = 300 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * While locked, the main view can't be dragged; the layout keeps its current state.
     */
    public void setLockDrag(boolean lock) {
        mLockDrag = lock;
    }

    public void open(boolean animation) {
        moveTo(true, animation);
    }

    public void close(boolean animation) {
        moveTo(false, animation);
    }

    void setOnStateChangeListener(OnStateChangeListener listener) {
        mStateChangeListener = listener;
    }

    private View getMainView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private View getSecondaryView() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private int getOpenLeft() {
        View secondary = getSecondaryView();
        return getPaddingLeft() - (secondary == null ? 0 : secondary.getMeasuredWidth());
    }

    private void moveTo(boolean open, boolean animation) {
        mOpen = open;
        View main = getMainView();
        if (main == null) {
            return;
        }
        int left = open ? getOpenLeft() : getPaddingLeft();
        if (animation && isLaidOut()) {
            if (mDragHelper.smoothSlideViewTo(main, left, main.getTop())) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            mDragHelper.abort();
            requestLayout();
        }
    }

    private void setOpenState(boolean open) {
        mOpen = open;
        if (mStateChangeListener != null) {
            mStateChangeListener.onStateChanged(this, open);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The layout wraps the children that don't just fill it (or all of them, if every child
        // fills it).
        int maxWidth = 0;
        int maxHeight = 0;
        int allWidth = 0;
        int allHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            allWidth = Math.max(allWidth, child.getMeasuredWidth());
            allHeight = Math.max(allHeight, child.getMeasuredHeight());
            if (params.width != LayoutParams.MATCH_PARENT) {
                maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            }
            if (params.height != LayoutParams.MATCH_PARENT) {
                maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            }
        }
        if (maxWidth == 0) {
            maxWidth = allWidth;
        }
        if (maxHeight == 0) {
            maxHeight = allHeight;
        }
        int width = resolveSize(Math.max(maxWidth + getPaddingLeft() + getPaddingRight(),
                getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(maxHeight + getPaddingTop() + getPaddingBottom(),
                getSuggestedMinimumHeight()), heightMeasureSpec);
        // Children that match the parent take its final size.
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            boolean matchWidth = params.width == LayoutParams.MATCH_PARENT;
            boolean matchHeight = params.height == LayoutParams.MATCH_PARENT;
            if (matchWidth || matchHeight) {
                child.measure(
                        MeasureSpec.makeMeasureSpec(matchWidth ? innerWidth : child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(matchHeight ? innerHeight : child.getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View main = getMainView();
        View secondary = getSecondaryView();
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        if (main == null) {
            if (getChildCount() == 1) {
                View only = getChildAt(0);
                only.layout(getPaddingLeft(), top, getPaddingLeft() + only.getMeasuredWidth(), top + only.getMeasuredHeight());
            }
            return;
        }
        secondary.layout(right - secondary.getMeasuredWidth(), top, right, top + secondary.getMeasuredHeight());
        int mainLeft;
        if (mDragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            mainLeft = mOpen ? getOpenLeft() : getPaddingLeft();
        } else {
            mainLeft = main.getLeft();
        }
        main.layout(mainLeft, top, mainLeft + main.getMeasuredWidth(), top + main.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mLockDrag || getMainView() == null) {
            return super.onInterceptTouchEvent(ev);
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLockDrag || getMainView() == null) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private final ViewDragHelper.Callback mDragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return !mLockDrag && child == getMainView();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            View secondary = getSecondaryView();
            return secondary == null ? 0 : secondary.getMeasuredWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(getOpenLeft(), Math.min(left, getPaddingLeft()));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            // The list must not take the gesture over as a scroll while the row is dragged.
            ViewParent parent = getParent();
            if (parent != null) {
                // Done as soon as the view is captured, while the library waits until the drag
                // passes its minDistRequestDisallowParent distance.
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int openLeft = getOpenLeft();
            int closedLeft = getPaddingLeft();
            boolean open;
            if (xvel <= -mMinFlingVelocity) {
                open = true;
            } else if (xvel >= mMinFlingVelocity) {
                open = false;
            } else {
                open = releasedChild.getLeft() < (openLeft + closedLeft) / 2;
            }
            mDragHelper.settleCapturedViewAt(open ? openLeft : closedLeft, releasedChild.getTop());
            setOpenState(open);
            ViewCompat.postInvalidateOnAnimation(SwipeRevealLayout.this);
        }
    };
}
