/*
 * Sends a phone number and verification code to the user model and relays the outcome to the
 * attached view. The subscriber forwards the token on success, a readable error message on
 * failure, and a completion signal. Each callback is delivered only while a view is still
 * attached.
 */
package com.cymevex.consumer.presenter;

import com.cymevex.api.ErrorUtil;
import com.cymevex.bean.TokenBean;
import com.cymevex.consumer.model.UserModel;
import com.cymevex.consumer.model.imp.UserModelImp;
import com.cymevex.mvp.VerifyCodeContact;
import com.cymevex.mvp.base.MvpPresenter;

import rx.Subscriber;

public class VerifyCodePresenter extends MvpPresenter<VerifyCodeContact.View> implements VerifyCodeContact.Presenter {

    /**
     * Each presenter creates its own model instance, which performs the actual request for every
     * verifyCode call.
     */
    private UserModel mModel = new UserModelImp();
    @Override
    public void verifyCode(String phone, String code) {

        // Each call builds a fresh subscriber, and every callback checks isViewAttached so a reply
        // arriving after the screen is gone is dropped instead of reaching a released view.
        Subscriber<TokenBean> subscriber = new Subscriber<TokenBean>() {
            @Override
            public void onCompleted() {
                if (isViewAttached()){
                    mView.endVerify();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()){
                    mView.failed(ErrorUtil.getErrorMessage(e));
                }
            }

            @Override
            public void onNext(TokenBean tokenBean) {
                if (isViewAttached()){
                    mView.success(tokenBean.getToken());
                }
            }
        };

        // The phone and code are passed on unchanged; results come back only through the
        // subscriber above.
        mModel.forgetPasswd(phone,code,subscriber);

    }
}
