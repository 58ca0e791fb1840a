/*
 * Login contract: the presenter takes an account and a password, and the view receives success or
 * a message and can prefill the last account.
 */
package com.cymevex.mvp;

import com.cymevex.mvp.base.BaseView;

public interface LoginContact {
    interface View extends BaseView {
        void success();

        void failed(String message);

        void displayLastAcc(String acc);
    }

    interface Presenter {
        void login(String acc, String password);
    }
}
