/*
 * Loads the list of categories from DisputeModel and shows it. start() connects a subscriber to
 * getCategory. onNext passes the list to showCategory, and onError passes ErrorUtil's message to
 * failed, each only while a view is attached.
 */
package com.cymevex.consumer.presenter;

import com.cymevex.api.ErrorUtil;
import com.cymevex.consumer.bean.CategoryBean;
import com.cymevex.consumer.model.DisputeModel;
import com.cymevex.consumer.model.imp.DisputeModelImp;
import com.cymevex.consumer.mvp.CategoryContact;
import com.cymevex.mvp.base.MvpPresenter;

import java.util.List;

import rx.Subscriber;

public class CategoryPresenter extends MvpPresenter<CategoryContact.View> implements CategoryContact.Presenter {
    private DisputeModel mModel = new DisputeModelImp();

    @Override
    public void start() {
        Subscriber<List<CategoryBean>> subscriber = new Subscriber<List<CategoryBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    mView.failed(ErrorUtil.getErrorMessage(e));
                }
            }

            @Override
            public void onNext(List<CategoryBean> categoryBeans) {
                if (isViewAttached()) {
                    mView.showCategory(categoryBeans);
                }
            }
        };
        // Nothing is cached, so each call to start() issues a new request through the same model.
        mModel.getCategory(subscriber);
    }
}
