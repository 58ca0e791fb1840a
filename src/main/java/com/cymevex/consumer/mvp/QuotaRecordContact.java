/*
 * Contract for quota records: the view adds a batch of QuotaRecordBean entries or shows an error,
 * and Presenter is empty.
 */
package com.cymevex.consumer.mvp;

import com.cymevex.consumer.bean.QuotaRecordBean;
import com.cymevex.mvp.base.BaseView;

import java.util.List;

public interface QuotaRecordContact {

    interface View extends BaseView{
        void addQuotaRecord(List<QuotaRecordBean> records);

        void failed(String msg);
    }

    interface Presenter{

    }
}
