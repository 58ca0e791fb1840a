/*
 * Checks a phone number and verification code through UserModel.forgetPasswd and gives the view
 * the returned token. onCompleted calls endVerify, so the view can finish the verify step after
 * the result arrives. Every callback skips the view when it is not attached.
 */
package com.cymevex.consumer.presenter;

import com.cymevex.api.ErrorUtil;
import com.cymevex.bean.TokenBean;
import com.cymevex.consumer.model.UserModel;
import com.cymevex.consumer.model.imp.UserModelImp;
import com.cymevex.mvp.VerifyCodeContact;
import com.cymevex.mvp.base.MvpPresenter;

import rx.Subscriber;

public class ForgetPasswdPresenter extends MvpPresenter<VerifyCodeContact.View> implements VerifyCodeContact.Presenter {
    private UserModel mModel = new UserModelImp();

    @Override
    public void verifyCode(String phone, String code) {
        Subscriber<TokenBean> subscriber = new Subscriber<TokenBean>() {
            @Override
            public void onCompleted() {
                if (isViewAttached()) {
                    // This runs only when the stream completes normally. After onError it is not
                    // called, so a failed check ends with failed alone.
                    mView.endVerify();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    mView.failed(ErrorUtil.getErrorMessage(e));
                }
            }

            @Override
            public void onNext(TokenBean tokenBean) {
                if (isViewAttached()) {
                    // The view receives just the token string taken from the TokenBean.
                    mView.success(tokenBean.getToken());
                }
            }
        };

        mModel.forgetPasswd(phone, code, subscriber);
    }
}
