/*
 * Withdrawal contract: the presenter takes a payment password, a float amount and a WithdrawBean,
 * and the view receives success or a failure message.
 */
package com.cymevex.mvp;

import com.cymevex.bean.WithdrawBean;
import com.cymevex.mvp.base.BaseView;

public interface CashOutContact {
    interface Presenter {
        void cashout(String payword, float amount, WithdrawBean bean);
    }

    interface View extends BaseView {
        void success();

        void failed(String message);
    }
}
