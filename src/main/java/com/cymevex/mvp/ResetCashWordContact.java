/*
 * Cash-word reset contract: the presenter takes a phone and a new password; the view has start,
 * complete, success and failure callbacks.
 */
package com.cymevex.mvp;

import com.cymevex.mvp.base.BaseView;

public interface ResetCashWordContact {
    interface View extends BaseView {
        void startReset();

        void complete();

        void success();

        void failed(String message);
    }

    interface Presenter {
        void resetPassword(String phone, String passwd);
    }
}
