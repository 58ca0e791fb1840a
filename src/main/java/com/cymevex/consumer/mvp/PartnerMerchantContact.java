/*
 * Contract for partner merchants: the view shows a list of MerchantBean items or a failure
 * message, and Presenter is empty.
 */
package com.cymevex.consumer.mvp;

import com.cymevex.consumer.bean.MerchantBean;
import com.cymevex.mvp.base.BaseView;

import java.util.List;

public interface PartnerMerchantContact {

    interface View extends BaseView{
        void showPartnerMerchants(List<MerchantBean> list);

        void failed(String msg);
    }

    interface Presenter{

    }
}
