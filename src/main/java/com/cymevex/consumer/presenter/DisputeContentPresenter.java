/*
 * Runs three actions on one dispute through DisputeModel: cancelling it, sending a location, and
 * claiming an amount. Each method builds its own subscriber and uses its own view callbacks.
 * Cancel and claim report success and failure separately, while a position update only shows a
 * message either way. Success messages come from the returned HttpResult's getMessage().
 */
package com.cymevex.consumer.presenter;

import com.cymevex.api.ErrorUtil;
import com.cymevex.api.HttpResult;
import com.cymevex.consumer.model.DisputeModel;
import com.cymevex.consumer.model.imp.DisputeModelImp;
import com.cymevex.consumer.mvp.DisputeContentContact;
import com.cymevex.mvp.base.MvpPresenter;

import rx.Subscriber;

public class DisputeContentPresenter extends MvpPresenter<DisputeContentContact.View> implements DisputeContentContact.Presenter {
    private DisputeModel mModel = new DisputeModelImp();

    @Override
    public void cancelDispute(int id) {
        Subscriber<HttpResult> subscriber = new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    // Cancel failures use cancelFailed rather than a shared failed callback, so
                    // the view can react to them specifically.
                    mView.cancelFailed(ErrorUtil.getErrorMessage(e));
                }
            }

            @Override
            public void onNext(HttpResult httpResult) {
                if (isViewAttached()) {
                    // The message comes from the returned HttpResult, so the view shows whatever
                    // text the response carries.
                    mView.cancelSuccess(httpResult.getMessage());
                }
            }
        };

        mModel.cancelDispute(id, subscriber);
    }

    @Override
    public void sendPosition(int dispute_id, double lat, double lng) {
        Subscriber<HttpResult> subscriber = new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    // Both outcomes of sending a position go through showMsg, so the view gets no
                    // separate success or failure signal.
                    mView.showMsg(ErrorUtil.getErrorMessage(e));
                }
            }

            @Override
            public void onNext(HttpResult httpResult) {
                if (isViewAttached()) {
                    mView.showMsg(httpResult.getMessage());
                }
            }
        };
        // Latitude and longitude are passed on unchanged as doubles, with no range check here.
        mModel.sendPosition(dispute_id, lat, lng, subscriber);
    }

    @Override
    public void claimCash(int id, float amount) {
        Subscriber<HttpResult> subscriber = new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    // Claim failures have their own callback, separate from the cancel callbacks.
                    mView.claimFailed(ErrorUtil.getErrorMessage(e));
                }
            }

            @Override
            public void onNext(HttpResult httpResult) {
                if (isViewAttached()) {
                    mView.claimSuccess(httpResult.getMessage());
                }
            }
        };

        // The amount is a float exactly as the caller gave it. No check for zero or negative
        // values happens here.
        mModel.claimCash(id, amount, subscriber);
    }
}
