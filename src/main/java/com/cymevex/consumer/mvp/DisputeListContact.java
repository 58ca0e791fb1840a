/*
 * Contract for a dispute list: the presenter loads disputes by a status string or deletes one. The
 * view shows the list, and deleteSuccess receives the deleted DisputeData along with a message.
 */
package com.cymevex.consumer.mvp;

import com.cymevex.consumer.bean.DisputeData;
import com.cymevex.mvp.base.BaseView;

import java.util.List;

public interface DisputeListContact {

    interface View extends BaseView {

        void showDisputes(List<DisputeData> disputeList);

        void deleteSuccess(DisputeData bean, String msg);

        void deleteFailed(String err);

        void failed(String err);
    }

    interface Presenter {

        void getDisputeList(String status);

        void deleteDispute(DisputeData bean);
    }
}
