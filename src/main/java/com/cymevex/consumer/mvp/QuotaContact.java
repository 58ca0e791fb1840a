/*
 * Contract for a quota screen: the view shows a QuotaDataBean or a failure message, and Presenter
 * is empty.
 */
package com.cymevex.consumer.mvp;

import com.cymevex.consumer.bean.QuotaDataBean;
import com.cymevex.mvp.base.BaseView;

public interface QuotaContact {

    interface View extends BaseView{
        void showQuotaData(QuotaDataBean bean);

        void failed(String msg);
    }

    interface Presenter{

    }
}
