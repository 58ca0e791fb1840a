/*
 * Payment-password change contract with success or failure callbacks. Unlike the login-password
 * contract, its arguments go old password first, then new.
 */
package com.cymevex.mvp;

import com.cymevex.mvp.base.BaseView;

public interface ChangePaywordContact {
    interface View extends BaseView {
        void success();

        void failed(String message);
    }

    interface Presenter {
        /**
         * 修改支付密码
         *
         * @param oldPayword 旧密码
         * @param newPayword 新密码
         */
        void changePayword(String oldPayword, String newPayword);
    }
}
