/*
 * Payment-password setup contract: the presenter takes one password, and the view receives success
 * or a message.
 */
package com.cymevex.mvp;

import com.cymevex.mvp.base.BaseView;

public interface SetPaywordContact {
    interface View extends BaseView {
        void success();

        void failed(String message);
    }

    interface Presenter {
        void setPayword(String payword);
    }
}
