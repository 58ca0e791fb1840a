/*
 * Sends a payword change, with the old and new values, through UserModel.changePayword and tells
 * the view whether it worked. Any HttpResult that arrives counts as success. Failures reach the
 * view as ErrorUtil's message, and only while it is attached.
 */
package com.cymevex.consumer.presenter;

import com.cymevex.api.ErrorUtil;
import com.cymevex.api.HttpResult;
import com.cymevex.consumer.model.UserModel;
import com.cymevex.consumer.model.imp.UserModelImp;
import com.cymevex.mvp.ChangePaywordContact;
import com.cymevex.mvp.base.MvpPresenter;

import rx.Subscriber;

public class ChangePaywordPresenter extends MvpPresenter<ChangePaywordContact.View> implements ChangePaywordContact.Presenter {
    private UserModel mModel = new UserModelImp();

    @Override
    public void changePayword(String oldPasswd, String newPasswd) {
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
                if (isViewAttached()) {
                    mView.success();
                }
            }
        };

        // The old and new values are passed straight to the model, with no checks here.
        mModel.changePayword(oldPasswd, newPasswd, subscriber);
    }
}
