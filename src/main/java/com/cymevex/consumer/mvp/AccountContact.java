/*
 * Contract for an account screen: the view shows a BalanceDataBean or a failure message, and the
 * presenter declares no methods.
 */
package com.cymevex.consumer.mvp;

import com.cymevex.consumer.bean.BalanceDataBean;
import com.cymevex.mvp.base.BaseView;

public interface AccountContact {

    interface View extends BaseView{
        void showBalance(BalanceDataBean bean);

        void failed(String msg);
    }

    interface Presenter{

    }
}
