/*
 * Contract for a balance record list: the view adds a batch of BalanceRecordBean entries or shows
 * an error, and Presenter is empty.
 */
package com.cymevex.consumer.mvp;

import com.cymevex.consumer.bean.BalanceRecordBean;
import com.cymevex.mvp.base.BaseView;

import java.util.List;

public interface BalanceRecordContact {

    interface View extends BaseView{
        void addBalanceRecord(List<BalanceRecordBean> records);

        void failed(String msg);
    }

    interface Presenter{

    }
}
