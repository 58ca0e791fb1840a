/*
 * A small replacement for EasyRecyclerView (com.jude:easyrecyclerview), written from the app's
 * calls: a RecyclerView inside a SwipeRefreshLayout, with progress, empty and error views laid over
 * it. It watches its adapter: when the data changes it stops the refresh spinner and shows the list,
 * or the empty view when there is nothing to list.
 */
package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cymevex.consumer.R;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class EasyRecyclerView extends FrameLayout {

    private SwipeRefreshLayout mPtrLayout;
    private RecyclerView mRecycler;
    private FrameLayout mProgressContainer;
    private FrameLayout mEmptyContainer;
    private FrameLayout mErrorContainer;
    private RecyclerView.Adapter mAdapter;

    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onDataChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onDataChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onDataChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onDataChanged();
        }
    };

    public EasyRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mPtrLayout = new SwipeRefreshLayout(context);
        // Pull-to-refresh stays off until a refresh listener is set.
        mPtrLayout.setEnabled(false);
        mRecycler = new RecyclerView(context);
        mPtrLayout.addView(mRecycler, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mPtrLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mProgressContainer = addContainer(context);
        ProgressBar progressBar = new ProgressBar(context);
        mProgressContainer.addView(progressBar, new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mEmptyContainer = addContainer(context);
        mEmptyContainer.addView(makeMessage(context), new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mErrorContainer = addContainer(context);
        TextView errorText = makeMessage(context);
        errorText.setText(R.string.stub_erv_error);
        mErrorContainer.addView(errorText, new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private FrameLayout addContainer(Context context) {
        FrameLayout container = new FrameLayout(context);
        container.setVisibility(GONE);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return container;
    }

    private TextView makeMessage(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xFF757575);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    private void setContent(FrameLayout container, @LayoutRes int layout) {
        container.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layout, container, true);
    }

    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    public SwipeRefreshLayout getSwipeToRefresh() {
        return mPtrLayout;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mRecycler.setLayoutManager(manager);
    }

    /**
     * Turns pull-to-refresh on; the listener runs when the user pulls the list down.
     */
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mPtrLayout.setEnabled(true);
        mPtrLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        mPtrLayout.setRefreshing(refreshing);
    }

    /**
     * Replaces the empty view (by default a centred TextView with no text) with the layout.
     */
    public void setEmptyView(@LayoutRes int layout) {
        setContent(mEmptyContainer, layout);
    }

    /**
     * The view shown when the adapter has no rows: the default TextView or the root of the layout
     * given to setEmptyView.
     */
    public View getEmptyView() {
        return mEmptyContainer.getChildAt(0);
    }

    /**
     * Replaces the error view (by default a centred "加载失败" text) with the layout.
     */
    public void setErrorView(@LayoutRes int layout) {
        setContent(mErrorContainer, layout);
    }

    public void setErrorView(View view) {
        mErrorContainer.removeAllViews();
        mErrorContainer.addView(view);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        attachAdapter(adapter);
        showRecycler();
    }

    /**
     * Shows the progress view until the adapter's data changes.
     */
    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        attachAdapter(adapter);
        showProgress();
    }

    private void attachAdapter(RecyclerView.Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }
        mAdapter = adapter;
        mRecycler.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
    }

    private void onDataChanged() {
        mPtrLayout.setRefreshing(false);
        int rows;
        if (mAdapter instanceof RecyclerArrayAdapter) {
            RecyclerArrayAdapter arrayAdapter = (RecyclerArrayAdapter) mAdapter;
            rows = arrayAdapter.getHeaderCount() + arrayAdapter.getCount();
        } else {
            rows = mAdapter.getItemCount();
        }
        if (rows == 0) {
            showEmpty();
        } else {
            showRecycler();
        }
    }

    public void scrollToPosition(int position) {
        mRecycler.scrollToPosition(position);
    }

    public void showProgress() {
        show(mProgressContainer);
    }

    public void showEmpty() {
        mPtrLayout.setRefreshing(false);
        show(mEmptyContainer);
    }

    public void showError() {
        mPtrLayout.setRefreshing(false);
        show(mErrorContainer);
    }

    public void showRecycler() {
        show(null);
    }

    /**
     * Shows one of the overlay containers, or the list when {@code container} is null. The list
     * stays in place under an overlay, so pulling down on an empty view still refreshes.
     */
    private void show(FrameLayout container) {
        mProgressContainer.setVisibility(container == mProgressContainer ? VISIBLE : GONE);
        mEmptyContainer.setVisibility(container == mEmptyContainer ? VISIBLE : GONE);
        mErrorContainer.setVisibility(container == mErrorContainer ? VISIBLE : GONE);
        mRecycler.setVisibility(container == null ? VISIBLE : INVISIBLE);
    }
}
