/*
 * Contract for supported cities: the view gets a plain success or a failure message.
 */
package com.cymevex.consumer.mvp;

import com.cymevex.mvp.base.BaseView;

public interface SupportCityContact {

    interface View extends BaseView{
        void success();

        void failed(String msg);
    }

    interface Presenter{

    }
}
