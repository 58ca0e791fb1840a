/*
 * Sends a password change, with the old and new values, through UserModel and tells the view
 * whether it worked. The HttpResult body is ignored, and any onNext counts as success. The
 * callbacks skip the view when it has been detached.
 */
package com.cymevex.consumer.presenter;

import com.cymevex.api.ErrorUtil;
import com.cymevex.api.HttpResult;
import com.cymevex.consumer.model.UserModel;
import com.cymevex.consumer.model.imp.UserModelImp;
import com.cymevex.mvp.ChangePasswdContact;
import com.cymevex.mvp.base.MvpPresenter;

import rx.Subscriber;

public class ChangePasswdPresenter extends MvpPresenter<ChangePasswdContact.View> implements ChangePasswdContact.Presenter {
    private UserModel mModel = new UserModelImp();

    @Override
    public void changePassword(String oldPasswd, String newPasswd) {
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

        // Both strings go to the model as given. The presenter does not check their length,
        // whether they are empty, or whether they differ.
        mModel.changePassword(oldPasswd, newPasswd, subscriber);
    }
}
