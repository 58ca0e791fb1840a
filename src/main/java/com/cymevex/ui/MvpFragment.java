/*
 * Subclasses must assign mPresenter in initPresenter and implement a BaseView type, or onCreate
 * fails on a null presenter or on the cast.
 */
package com.cymevex.ui;

import android.os.Bundle;

import com.cymevex.mvp.base.BaseView;
import com.cymevex.mvp.base.MvpPresenter;
import com.joy.base.ui.BaseFragment;

/**
 * A fragment that is the view of its presenter: created and attached in onCreate, started once the
 * view exists, detached in onDestroy.
 */
public abstract class MvpFragment<P extends MvpPresenter> extends BaseFragment {
    protected P mPresenter;

    public abstract void initPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        mPresenter.attachView((BaseView) this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated comes after onCreateView, so the first load can already reach the
        // fragment's views.
        mPresenter.start();
    }

    @Override
    public void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }
}
