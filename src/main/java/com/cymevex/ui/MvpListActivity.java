/*
 * Builds the list in onCreate after the base class has attached the presenter: initAdapter, the
 * linear layout manager, item-click wiring, then initView and initData. The base class's
 * onPostCreate start() runs after all of this.
 */
package com.cymevex.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.cymevex.common.R;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * A list screen under a toolbar, with its own layout: the subclass makes the adapter, and the
 * presenter's start() is the first load.
 */
public abstract class MvpListActivity<P extends com.cymevex.mvp.base.MvpPresenter> extends MvpToolBarActivity<P> {
    protected EasyRecyclerView mEasyRecyclerView;
    protected RecyclerArrayAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_list);
        mEasyRecyclerView = (EasyRecyclerView) findViewById(R.id.mvp_list);
        // initAdapter must assign mAdapter, since the lines below use it.
        initAdapter();
        mEasyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A subclass that implements OnItemClickListener gets item clicks with no further wiring.
        if (this instanceof RecyclerArrayAdapter.OnItemClickListener) {
            mAdapter.setOnItemClickListener((RecyclerArrayAdapter.OnItemClickListener) this);
        }
        // setAdapterWithProgress shows a progress view until the adapter receives data.
        mEasyRecyclerView.setAdapterWithProgress(mAdapter);
        initView();
        initData();
    }

    public void initData() {
    }

    protected abstract void initAdapter();

    protected abstract void getData(boolean isRefresh);

    protected abstract void initView();
}
