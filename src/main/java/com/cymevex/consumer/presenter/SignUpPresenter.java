/*
 * Handles sign-up through a UserModelImp. requestSmsCode forwards the account to the model with no
 * callback. signUp registers phone, password, SMS code and referrer phone, then reports through
 * signUpSuccess or signUpFailed while the view is attached. start() does nothing.
 */
package com.cymevex.consumer.presenter;

import com.cymevex.api.ErrorUtil;
import com.cymevex.consumer.model.UserModel;
import com.cymevex.consumer.model.imp.UserModelImp;
import com.cymevex.mvp.SignUpContact;
import com.cymevex.mvp.base.MvpPresenter;

import rx.Subscriber;

public class SignUpPresenter extends MvpPresenter<SignUpContact.View> implements SignUpContact.Presenter {

    private UserModel mModel;

    public SignUpPresenter() {
        mModel = new UserModelImp();
    }

    @Override
    public void start() {

    }

    @Override
    public void requestSmsCode(String account) {
        // No Subscriber is passed, so this presenter relays no outcome of the SMS request to the
        // view.
        mModel.requestSmsCode(account);
    }

    @Override
    public void signUp(String phone, String password, String smsCode, String refPhone) {
        // Raw Subscriber: the emitted value is ignored, and any onNext means the registration went
        // through.
        Subscriber subscriber = new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    mView.signUpFailed(ErrorUtil.getErrorMessage(e));
                }
            }

            @Override
            public void onNext(Object o) {
                if (isViewAttached()) {
                    mView.signUpSuccess();
                }
            }
        };

        mModel.register(phone, password, smsCode, refPhone, subscriber);
    }
}
