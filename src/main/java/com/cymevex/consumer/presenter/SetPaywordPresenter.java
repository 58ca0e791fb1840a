/*
 * Sets the payment password through a UserModelImp. The Subscriber passed to setPayword reports
 * success() on a result or ErrorUtil's message on an error. It reaches the view only while
 * isViewAttached() holds, so a detached view receives nothing.
 */
package com.cymevex.consumer.presenter;

import com.cymevex.api.ErrorUtil;
import com.cymevex.api.HttpResult;
import com.cymevex.consumer.model.UserModel;
import com.cymevex.consumer.model.imp.UserModelImp;
import com.cymevex.mvp.SetPaywordContact;
import com.cymevex.mvp.base.MvpPresenter;

import rx.Subscriber;

public class SetPaywordPresenter extends MvpPresenter<SetPaywordContact.View> implements SetPaywordContact.Presenter {

    private UserModel mModel;

    public SetPaywordPresenter() {
        mModel = new UserModelImp();
    }

    @Override
    public void setPayword(String password) {
        Subscriber<HttpResult> subscriber = new Subscriber<HttpResult>() {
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
            public void onNext(HttpResult httpResult) {
                // Any HttpResult counts as success, and its fields are not read here.
                if (isViewAttached()) {
                    mView.success();
                }
            }
        };

        mModel.setPayword(password, subscriber);
    }
}
