package com.cymevex.consumer.mvp;

import com.cymevex.mvp.base.BaseView;

public interface SupportCityContact {

    /**
     * The view has only a success callback, with no failure path.
     */
    interface View extends BaseView{
        void success();
    }

    /**
     * The Presenter declares no methods. Only the view callbacks are fixed.
     */
    interface Presenter{

    }
}
