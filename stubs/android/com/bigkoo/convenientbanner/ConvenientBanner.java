/*
 * A small replacement for ConvenientBanner (com.bigkoo:convenientbanner), written from the app's
 * calls: a looping ViewPager of pages made by the app's holders, a row of page indicators over its
 * bottom edge, and turning to the next page by itself every few seconds while turning is on (and
 * no finger is on the banner).
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends FrameLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    /** The pager holds this many copies of the pages, so it can go on turning in both directions. */
    private static final int LOOP_COPIES = 200;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicatorRow;
    private final List<ImageView> mIndicators = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private CBViewHolderCreator mHolderCreator;
    private List<T> mDatas = new ArrayList<>();
    private int[] mIndicatorIds;

    private boolean mTurning;
    private long mAutoTurningTime;

    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            if (mTurning && mDatas.size() > 1) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                mHandler.postDelayed(this, mAutoTurningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    /**
     * Only FrameLayout reads the attributes here; the library's own attributes, such as canLoop,
     * have no effect.
     */
    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorRow = new LinearLayout(context);
        mIndicatorRow.setOrientation(LinearLayout.HORIZONTAL);
        int padding = dp(8);
        mIndicatorRow.setPadding(padding, padding, padding, padding);
        addView(mIndicatorRow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicators();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    recentre();
                }
            }
        });
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Shows one page per item; each page's view comes from a holder made by {@code holderCreator}.
     */
    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        mHolderCreator = holderCreator;
        // The list is copied, so later changes to the caller's list are not shown; the library
        // keeps the caller's list and offers notifyDataSetChanged for that.
        mDatas = datas == null ? new ArrayList<T>() : new ArrayList<T>(datas);
        mViewPager.setAdapter(new LoopAdapter());
        mViewPager.setCurrentItem(middleOf(0), false);
        buildIndicators();
        return this;
    }

    /**
     * {@code pageIndicatorId[0]} is the drawable of the other pages' dots, {@code [1]} the
     * current page's.
     */
    public ConvenientBanner setPageIndicator(int[] pageIndicatorId) {
        mIndicatorIds = pageIndicatorId;
        buildIndicators();
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) mIndicatorRow.getLayoutParams();
        switch (align) {
            case ALIGN_PARENT_LEFT:
                params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case ALIGN_PARENT_RIGHT:
                params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;
            default:
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
        }
        mIndicatorRow.setLayoutParams(params);
        return this;
    }

    public boolean isTurning() {
        return mTurning;
    }

    /**
     * Turns to the next page every {@code autoTurningTime} ms until stopTurning.
     */
    public ConvenientBanner startTurning(long autoTurningTime) {
        stopTurning();
        mTurning = true;
        mAutoTurningTime = autoTurningTime;
        mHandler.postDelayed(mTurnTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        mTurning = false;
        mHandler.removeCallbacks(mTurnTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A finger on the banner holds the turning; lifting it starts the wait again.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mHandler.removeCallbacks(mTurnTask);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mTurning) {
            mHandler.removeCallbacks(mTurnTask);
            mHandler.postDelayed(mTurnTask, mAutoTurningTime);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mTurnTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTurning) {
            mHandler.removeCallbacks(mTurnTask);
            mHandler.postDelayed(mTurnTask, mAutoTurningTime);
        }
    }

    private int pageCount() {
        return mDatas.size() > 1 ? mDatas.size() * LOOP_COPIES : mDatas.size();
    }

    private int middleOf(int realPosition) {
        if (mDatas.size() <= 1) {
            return 0;
        }
        return mDatas.size() * (LOOP_COPIES / 2) + realPosition;
    }

    private int realPosition(int position) {
        return mDatas.isEmpty() ? 0 : position % mDatas.size();
    }

    /**
     * Near either end of the copies, jumps to the same page in the middle, which looks the same.
     */
    private void recentre() {
        int size = mDatas.size();
        int current = mViewPager.getCurrentItem();
        if (size > 1 && (current < size || current >= pageCount() - size)) {
            mViewPager.setCurrentItem(middleOf(realPosition(current)), false);
        }
    }

    private void buildIndicators() {
        mIndicatorRow.removeAllViews();
        mIndicators.clear();
        if (mIndicatorIds == null || mIndicatorIds.length < 2 || mDatas.size() < 2) {
            return;
        }
        int margin = dp(3);
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            mIndicatorRow.addView(dot, params);
            mIndicators.add(dot);
        }
        updateIndicators();
    }

    private void updateIndicators() {
        if (mIndicators.isEmpty()) {
            return;
        }
        int current = realPosition(mViewPager.getCurrentItem());
        for (int i = 0; i < mIndicators.size(); i++) {
            mIndicators.get(i).setImageResource(mIndicatorIds[i == current ? 1 : 0]);
        }
    }

    private class LoopAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Holder<T> holder = (Holder<T>) mHolderCreator.createHolder();
            View view = holder.createView(getContext());
            int real = realPosition(position);
            holder.UpdateUI(getContext(), real, mDatas.get(real));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
