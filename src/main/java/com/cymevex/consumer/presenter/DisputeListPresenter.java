/*
 * Lists disputes of a given type and deletes single disputes through DisputeModel. getDisputeList
 * passes the type string straight to the model and shows the returned list. deleteDispute sends
 * only the dispute's id but keeps the whole DisputeData in the subscriber. When deleteSuccess
 * arrives, the view can therefore tell which item was removed. Both operations report failures
 * through the same failed callback.
 */
package com.cymevex.consumer.presenter;

import com.cymevex.api.ErrorUtil;
import com.cymevex.api.HttpResult;
import com.cymevex.consumer.bean.DisputeData;
import com.cymevex.consumer.model.DisputeModel;
import com.cymevex.consumer.model.imp.DisputeModelImp;
import com.cymevex.consumer.mvp.DisputeListContact;
import com.cymevex.mvp.base.MvpPresenter;

import java.util.List;

import rx.Subscriber;

public class DisputeListPresenter extends MvpPresenter<DisputeListContact.View> implements DisputeListContact.Presenter {
    private DisputeModel mModel = new DisputeModelImp();
    @Override
    public void getDisputeList(String type) {
        Subscriber<List<DisputeData>> subscriber = new Subscriber<List<DisputeData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    mView.failed(ErrorUtil.getErrorMessage(e));
                }
            }

            @Override
            public void onNext(List<DisputeData> disputeDataBeans) {
                // The list goes to showDisputes as received, whether it is empty or not.
                if (isViewAttached()) {
                    mView.showDisputes(disputeDataBeans);
                }
            }
        };
        mModel.getDisputeList(type, subscriber);
    }

    @Override
    public void deleteDispute(DisputeData disputeData) {
        Subscriber<HttpResult> subscriber = new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    mView.failed(ErrorUtil.getErrorMessage(e));
                }
            }

            @Override
            public void onNext(HttpResult httpResult) {
                if (isViewAttached()) {
                    // The captured disputeData is passed back so the view can remove that item.
                    // The message comes from the HttpResult.
                    mView.deleteSuccess(disputeData, httpResult.getMessage());
                }
            }
        };
        // disputeData must not be null, because getId() is called on it before any request is
        // made.
        mModel.deleteDispute(disputeData.getId(), subscriber);
    }
}
