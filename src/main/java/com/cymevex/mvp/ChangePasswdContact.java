/*
 * Login-password change contract; note the argument order, new password first and old second. The
 * view receives success or a message.
 */
package com.cymevex.mvp;

import com.cymevex.mvp.base.BaseView;

public interface ChangePasswdContact {
    interface View extends BaseView {
        void success();

        void failed(String message);
    }

    interface Presenter {
        void changePassword(String newPasswd, String oldPasswd);
    }
}
