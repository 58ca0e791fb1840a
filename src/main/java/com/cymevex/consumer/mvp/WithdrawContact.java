/*
 * Contract for withdrawals: the presenter cashes out an amount using the pay word and a
 * WithdrawBean. The view gets a success or failure message.
 */
package com.cymevex.consumer.mvp;

import com.cymevex.bean.WithdrawBean;
import com.cymevex.mvp.base.BaseView;

public interface WithdrawContact {

    interface View extends BaseView{
        void failed(String msg);

        void success(String msg);
    }

    interface Presenter{
        void cashOut(String payword, float amount, WithdrawBean bean);
    }
}
