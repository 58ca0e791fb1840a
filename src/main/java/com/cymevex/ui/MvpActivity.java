/*
 * Subclasses must assign mPresenter in initPresenter and implement a BaseView type, or onCreate
 * fails on a null presenter or on the cast.
 */
package com.cymevex.ui;

import android.os.Bundle;

import com.cymevex.mvp.base.BaseView;
import com.cymevex.mvp.base.MvpPresenter;
import com.joy.base.ui.BaseActivity;

/**
 * A screen without toolbar, the view of its presenter: created and attached in onCreate, started
 * once the subclass has set its layout, detached in onDestroy.
 */
public abstract class MvpActivity<P extends MvpPresenter> extends BaseActivity {
    protected P mPresenter;

    public abstract void initPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        mPresenter.attachView((BaseView) this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after the whole onCreate chain, so start() can reach the views the
        // subclass set up.
        mPresenter.start();
    }

    @Override
    protected void onDestroy() {
        // Detaching before super lets the presenter drop its reference to the activity as the
        // screen goes.
        mPresenter.detachView();
        super.onDestroy();
    }
}
