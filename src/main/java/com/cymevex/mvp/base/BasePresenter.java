/*
 * Presenter contract: binds to a view, releases it, and starts work.
 */
package com.cymevex.mvp.base;

public interface BasePresenter<V extends BaseView> {

    /**
     * attach view
     */
    void attachView(V view);

    /**
     * detach view
     */
    void detachView();

    void start();

}
