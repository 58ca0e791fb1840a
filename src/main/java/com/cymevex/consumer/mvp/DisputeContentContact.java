/*
 * Contract for a single dispute's screen. The view has one show method per dispute state, plus
 * success and failure callbacks for claiming cash and for cancelling. The presenter sends a
 * position, claims an amount, or cancels, each by dispute id.
 */
package com.cymevex.consumer.mvp;

import com.cymevex.mvp.base.BaseView;

public interface DisputeContentContact {

    interface View extends BaseView{
        void showPendingOrder();

        void showOrderAccepted();

        void showInTransfer();

        void showAccepted();

        void showCompensated();

        void showCompleted();

        void showCanceled();

        void showAudited();

        void showMsg(String msg);

        void claimSuccess(String msg);

        void claimFailed(String err);

        void cancelSuccess(String msg);

        void cancelFailed(String err);
    }

    interface Presenter{
        void sendPosition(int id, double lat, double lng);

        void claimCash(int id, float amount);

        void cancelDispute(int id);
    }
}
