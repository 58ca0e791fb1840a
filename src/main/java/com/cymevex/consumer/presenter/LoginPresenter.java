/*
 * Drives the login screen through a UserModelImp. start() asks the model for the last account used
 * and shows it with displayLastAcc. login() submits the account and password, then reports
 * success() or a failure message. Each call creates its own Subscriber, and every view call is
 * guarded by isViewAttached(), so callbacks that arrive after detach are ignored.
 */
package com.cymevex.consumer.presenter;

import com.cymevex.api.ErrorUtil;
import com.cymevex.consumer.model.UserModel;
import com.cymevex.consumer.model.imp.UserModelImp;
import com.cymevex.mvp.LoginContact;
import com.cymevex.mvp.base.MvpPresenter;

import rx.Subscriber;

public class LoginPresenter extends MvpPresenter<LoginContact.View> implements LoginContact.Presenter {

    private UserModel mModel;

    public LoginPresenter() {
        mModel = new UserModelImp();
    }

    @Override
    public void start() {
        Subscriber<String> subscriber = new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            // Errors while fetching the last account reach the view in no form, so the field is
            // filled only when an account arrives.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String acc) {
                if (isViewAttached()) {
                    mView.displayLastAcc(acc);
                }
            }
        };

        mModel.getLastAcc(subscriber);
    }

    @Override
    public void login(String acc, String passwd) {
        // Raw Subscriber: the emitted value is never read, and its arrival alone counts as a
        // successful login.
        Subscriber subscriber = new Subscriber() {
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
            public void onNext(Object o) {
                if (isViewAttached()) {
                    mView.success();
                }
            }
        };

        mModel.login(acc, passwd, subscriber);
    }
}
