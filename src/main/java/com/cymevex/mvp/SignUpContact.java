/*
 * Two-step sign-up contract: the presenter requests an SMS code for a phone, then signs up with
 * the phone, code, password and invitation. Each step has its own callbacks, and an SMS failure
 * carries no message.
 */
package com.cymevex.mvp;

import com.cymevex.mvp.base.BaseView;

public interface SignUpContact {
    interface View extends BaseView {
        void requestSmsCodeSuccess();

        void requestSmsCodeFailed();

        void signUpSuccess();

        void signUpFailed(String message);
    }

    interface Presenter {
        void requestSmsCode(String phone);

        void signUp(String phone, String code, String password, String invitation);
    }
}
