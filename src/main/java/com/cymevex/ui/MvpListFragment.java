/*
 * Builds the list in onCreateView (layout, empty view, divider, adapter) and starts loading in
 * onActivityCreated, where initView and initData run after the base start() and then getData(true)
 * fetches the first page. The fragment is its own item-click, refresh and load-more listener.
 * Refresh and paging stay off until a subclass calls enableRefresh or enableLoadmore; after that,
 * a refresh calls getData(true) and load more calls getData(false).
 */
package com.cymevex.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymevex.common.R;
import com.cymevex.mvp.base.MvpPresenter;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

/**
 * A list fragment with its own layout: pull to refresh and load more call getData, and the first
 * getData(true) is the first load.
 */
public abstract class MvpListFragment<P extends MvpPresenter> extends MvpFragment<P>
        implements RecyclerArrayAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnLoadMoreListener {
    protected EasyRecyclerView mEasyRecyclerView;
    protected RecyclerArrayAdapter mAdapter;
    private TextView mTvTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mvp_list, container, false);
        mTvTitle = (TextView) view.findViewById(R.id.tv_list_title);
        mEasyRecyclerView = (EasyRecyclerView) view.findViewById(R.id.mvp_list);
        mEasyRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mEasyRecyclerView.setEmptyView(R.layout.view_list_empty);
        initDivider();
        // initAdapter must assign mAdapter here, because the click listener and
        // setAdapterWithProgress use it right after.
        initAdapter();
        mAdapter.setOnItemClickListener(this);
        mEasyRecyclerView.setAdapterWithProgress(mAdapter);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // super starts the presenter first, so its start() runs before initView, initData and
        // getData(true).
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        getData(true);
    }

    protected void initDivider() {
        mEasyRecyclerView.getRecyclerView().addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(mActivity)
                        .color(getResources().getColor(R.color.divider_color))
                        .sizeResId(R.dimen.divider_height)
                        .build());
    }

    /**
     * The refresh listener is set only on request; without it, pulling the list never calls
     * onRefresh.
     */
    protected void enableRefresh() {
        mEasyRecyclerView.setRefreshListener(this);
    }

    /**
     * Takes the adapter as an argument; reaching the view_load_more footer calls onLoadMore, which
     * asks for the next page.
     */
    protected void enableLoadmore(RecyclerArrayAdapter adapter) {
        adapter.setMore(R.layout.view_load_more, this);
    }

    /**
     * Shows the host activity's title in the list's own title row.
     */
    protected void showTitle() {
        mTvTitle.setText(mActivity.getTitle());
        mTvTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Works only after onCreateView, because the empty view is set there.
     */
    protected void setEmptyString(String empty) {
        ((TextView) mEasyRecyclerView.getEmptyView().findViewById(R.id.tv_empty)).setText(empty);
    }

    @Override
    public void onRefresh() {
        getData(true);
    }

    @Override
    public void onLoadMore() {
        getData(false);
    }

    /**
     * Does nothing by default; subclasses override it to react to taps.
     */
    @Override
    public void onItemClick(int position) {
    }

    public abstract void initAdapter();

    public abstract void initView();

    public abstract void initData();

    public abstract void getData(boolean isRefresh);
}
