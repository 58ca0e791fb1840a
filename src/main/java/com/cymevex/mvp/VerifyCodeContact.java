/*
 * Code-check contract: the presenter verifies a code for a phone; the view brackets the check and
 * receives the phone back on success.
 */
package com.cymevex.mvp;

import com.cymevex.mvp.base.BaseView;

public interface VerifyCodeContact {
    interface View extends BaseView {
        void startVerify();

        void endVerify();

        void success(String phone);

        void failed(String message);
    }

    interface Presenter {
        void verifyCode(String phone, String code);
    }
}
