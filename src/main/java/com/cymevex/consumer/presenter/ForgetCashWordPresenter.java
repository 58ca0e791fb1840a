/*
 * Checks a phone number and verification code through UserModel.forgetCashWord and gives the view
 * the returned token. Besides the usual success and failure callbacks, onCompleted calls
 * endVerify, so the view can finish the verify step once the stream completes.
 */
package com.cymevex.consumer.presenter;

import com.cymevex.api.ErrorUtil;
import com.cymevex.bean.TokenBean;
import com.cymevex.consumer.model.UserModel;
import com.cymevex.consumer.model.imp.UserModelImp;
import com.cymevex.mvp.VerifyCodeContact;
import com.cymevex.mvp.base.MvpPresenter;

import rx.Subscriber;

public class ForgetCashWordPresenter extends MvpPresenter<VerifyCodeContact.View> implements VerifyCodeContact.Presenter {
    private UserModel mModel = new UserModelImp();

    @Override
    public void verifyCode(String phone, String code) {
        Subscriber<TokenBean> subscriber = new Subscriber<TokenBean>() {
            @Override
            public void onCompleted() {
                if (isViewAttached()) {
                    // endVerify runs only on normal completion. In RxJava, onCompleted is not
                    // called after onError, so a failed check ends with failed alone.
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
                    // Only the token string is passed on; the rest of the TokenBean is dropped.
                    mView.success(tokenBean.getToken());
                }
            }
        };

        mModel.forgetCashWord(phone, code, subscriber);
    }
}
