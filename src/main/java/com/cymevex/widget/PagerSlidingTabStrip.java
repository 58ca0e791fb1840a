/*
 * Tab strip that mirrors a ViewPager's position. setViewPager registers a page listener and builds
 * one TextView per page into a horizontal container. The listener updates mCurrentPosition and
 * mCurrentOffset, scrolls the strip and redraws, and onDraw reads those two fields to place the
 * bar under or between tabs. Tab colours change only when a page is selected or the tabs are
 * rebuilt.
 */
package com.cymevex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymevex.common.R;

/**
 * A row of tabs for a ViewPager, one per page, titled by the adapter's getPageTitle. The current
 * tab's title is coloured and a bar under it follows the pager while it scrolls. Tapping a tab
 * selects its page. Tabs share the width when they fit, and the row scrolls when they don't.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private LinearLayout mTabsContainer;
    private ViewPager mPager;
    private Paint mIndicatorPaint;
    private Paint mLinePaint;
    private int mIndicatorHeight;
    private int mTabPadding;
    private int mSelectedColor;
    private int mTextColor;
    /**
     * Index of the page the bar starts from; together with mCurrentOffset, from 0 to 1, it says
     * how far the bar has moved toward the next tab.
     */
    private int mCurrentPosition;
    private float mCurrentOffset;
    /**
     * Last scroll state reported by the pager; onPageSelected uses it to tell a jump from a swipe.
     */
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the tab row to at least the strip's width, which lets the tab
        // weights share leftover room.
        setFillViewport(true);
        // Without this the scroll view would skip onDraw, and neither the bottom line nor the bar
        // would be painted.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorHeight = dp(2);
        mTabPadding = dp(12);
        mSelectedColor = getResources().getColor(R.color.colorPrimary);
        mTextColor = getResources().getColor(R.color.default_text_color);
        mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mIndicatorPaint.setColor(mSelectedColor);
        mLinePaint = new Paint();
        mLinePaint.setColor(getResources().getColor(R.color.widget_line_color));
    }

    public void setViewPager(ViewPager pager) {
        // Tabs come from the adapter set at this moment, so the pager needs its adapter first;
        // later adapter changes don't rebuild the tabs.
        mPager = pager;
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page left of the visible boundary, and offset is how far past it
                // the pager has scrolled.
                mCurrentPosition = position;
                mCurrentOffset = positionOffset;
                scrollToTab(position, positionOffset);
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                updateTabColors(position);
                // A jump without scrolling reports no onPageScrolled, so the bar moves here.
                if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                    moveIndicatorTo(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mScrollState = state;
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Snaps the bar to the settled page, so no fractional offset from the last
                    // scroll remains.
                    moveIndicatorTo(mPager.getCurrentItem());
                }
            }
        });
        buildTabs();
    }

    private void buildTabs() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            // Wrap width plus an equal share of any room left, so few tabs fill the row.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT, 1f));
        }
        // Starts on the pager's current page with the bar sitting fully under it.
        mCurrentPosition = mPager.getCurrentItem();
        mCurrentOffset = 0f;
        updateTabColors(mCurrentPosition);
        invalidate();
    }

    private void moveIndicatorTo(int position) {
        mCurrentPosition = position;
        mCurrentOffset = 0f;
        scrollToTab(position, 0f);
        invalidate();
    }

    private void updateTabColors(int selected) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            ((TextView) mTabsContainer.getChildAt(i)).setTextColor(i == selected ? mSelectedColor : mTextColor);
        }
    }

    private void scrollToTab(int position, float offset) {
        View tab = mTabsContainer.getChildAt(position);
        // A position with no tab, as when no tabs exist, leaves the scroll as it is.
        if (tab == null) {
            return;
        }
        // Keeps the current tab about one tab-width from the left edge while the row scrolls.
        int x = tab.getLeft() + (int) (tab.getWidth() * offset) - tab.getWidth();
        scrollTo(Math.max(0, x), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        // A one-pixel line across the full tab row, drawn in content coordinates so it scrolls
        // with the tabs.
        canvas.drawRect(0, height - 1, mTabsContainer.getWidth(), height, mLinePaint);
        View tab = mTabsContainer.getChildAt(mCurrentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
        if (mCurrentOffset > 0f && next != null) {
            // Both edges slide toward the next tab's edges, so the bar stretches between tabs of
            // different widths: left 0 and right 100 moving toward 100 and 250 give 50 to 175 at
            // offset 0.5.
            left += (next.getLeft() - left) * mCurrentOffset;
            right += (next.getRight() - right) * mCurrentOffset;
        }
        canvas.drawRect(left, height - mIndicatorHeight, right, height, mIndicatorPaint);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
