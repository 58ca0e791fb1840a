/*
 * Contract for withdrawal records: the view shows a list of BalanceRecordBean entries or an error,
 * and Presenter is empty.
 */
package com.cymevex.consumer.mvp;

import com.cymevex.consumer.bean.BalanceRecordBean;
import com.cymevex.mvp.base.BaseView;

import java.util.List;

public interface WithdrawRecordContact {

    interface View extends BaseView{
        void showRecord(List<BalanceRecordBean> records);

        void failed(String msg);
    }

    interface Presenter{

    }
}
