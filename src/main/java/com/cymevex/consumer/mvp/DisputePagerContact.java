/*
 * Contract for paged disputes: the presenter loads all disputes, and the view receives a list
 * tagged with its DisputeType or an error message.
 */
package com.cymevex.consumer.mvp;

import com.cymevex.consumer.bean.DisputeData;
import com.cymevex.consumer.bean.DisputeType;
import com.cymevex.mvp.base.BaseView;

import java.util.List;

public interface DisputePagerContact {

    interface View extends BaseView {
        void failed(String msg);

        void showDispute(DisputeType type, List<DisputeData> list);
    }


    interface Presenter {
        void getAllDispute();
    }

}
