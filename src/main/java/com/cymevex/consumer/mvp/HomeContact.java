/*
 * Contract for the home screen: the view shows a list of AdBean items or a failure message, and
 * Presenter is empty.
 */
package com.cymevex.consumer.mvp;

import com.cymevex.consumer.bean.AdBean;
import com.cymevex.mvp.base.BaseView;

import java.util.List;

public interface HomeContact {

    interface View extends BaseView{
        void showAds(List<AdBean> adBeanList);

        void failed(String msg);
    }

    interface Presenter{

    }
}
