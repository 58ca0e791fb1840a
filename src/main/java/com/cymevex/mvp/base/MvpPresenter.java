/*
 * Base presenter that keeps one view reference between attachView and detachView; isViewAttached
 * tells whether that view is still there.
 */
package com.cymevex.mvp.base;

/**
 * Holds the attached view; start() does nothing unless a presenter has a first load.
 */
public class MvpPresenter<V extends BaseView> implements BasePresenter<V> {
    protected V mView;

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void start() {
    }

    protected boolean isViewAttached() {
        return mView != null;
    }
}
