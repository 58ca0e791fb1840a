/*
 * Contract for check-in: the presenter triggers CheckIn, and the view shows one result, the
 * check-in list, or an error. ShowCheckIn may throw ParseException.
 */
package com.cymevex.consumer.mvp;

import com.cymevex.consumer.bean.CheckInBean;
import com.cymevex.mvp.base.BaseView;

import java.text.ParseException;
import java.util.List;

public interface CheckInContact {

    interface View extends BaseView{
        void failed(String msg);

        void success(CheckInBean bean);

        void ShowCheckIn(List<CheckInBean> list) throws ParseException;
    }

    interface Presenter {
        void CheckIn();
    }

}
