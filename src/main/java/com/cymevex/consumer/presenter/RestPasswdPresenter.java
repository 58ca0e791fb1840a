/*
 * Resets the login password with a token by calling resetPassword on a UserModelImp. The view
 * hears success() on a result, failed() with ErrorUtil's message on an error, and complete() when
 * the request ends. Each signal is guarded by isViewAttached().
 */
package com.cymevex.consumer.presenter;

import com.cymevex.api.ErrorUtil;
import com.cymevex.api.HttpResult;
import com.cymevex.consumer.model.UserModel;
import com.cymevex.consumer.model.imp.UserModelImp;
import com.cymevex.mvp.ResetPasswdContact;
import com.cymevex.mvp.base.MvpPresenter;

import rx.Subscriber;

public class RestPasswdPresenter extends MvpPresenter<ResetPasswdContact.View> implements ResetPasswdContact.Presenter {

    private UserModel mModel;

    public RestPasswdPresenter() {
        mModel = new UserModelImp();
    }

    @Override
    public void resetPassword(String token, String password) {
        Subscriber<HttpResult> subscriber = new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {
                // onCompleted and onError are exclusive terminal events in RxJava, so this and the
                // error path together produce exactly one complete() per request.
                if (isViewAttached()) {
                    mView.complete();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    // The end signal goes out first, then the failure text.
                    mView.complete();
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

        mModel.resetPassword(token, password, subscriber);
    }
}
