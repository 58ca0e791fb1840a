/*
 * Submits a dispute through a DisputeModelImp in one of two forms. publishPartner identifies the
 * merchant by a numeric id, and publishNonPartner by a free-text name. Both pass every argument on
 * to the model in the same order: category, merchant, address, coordinates, city, amount, detail
 * text and file list. Both build the same kind of Subscriber, which reports success() or
 * ErrorUtil's message only while the view is attached. The HttpResult payload is never inspected,
 * so any onNext counts as success.
 */
package com.cymevex.consumer.presenter;

import com.cymevex.api.ErrorUtil;
import com.cymevex.api.HttpResult;
import com.cymevex.consumer.model.DisputeModel;
import com.cymevex.consumer.model.imp.DisputeModelImp;
import com.cymevex.consumer.mvp.PublishContact;
import com.cymevex.mvp.base.MvpPresenter;

import java.util.List;

import rx.Subscriber;

public class PublishPresenter extends MvpPresenter<PublishContact.View> implements PublishContact.Presenter {

    private DisputeModel mModel;

    public PublishPresenter() {
        mModel = new DisputeModelImp();
    }

    /**
     * Partner form: merchant_id names a known merchant, and all arguments reach
     * publishPartnerDispute unchanged. lat and lng are doubles while amount is a float.
     */
    @Override
    public void publishPartner(int category_id, int merchant_id, String merchant_address, double lat, double lng,
                               String city, float amount, String dispute_detail, List<String> files) {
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
                    mView.success();
                }
            }
        };
        mModel.publishPartnerDispute(category_id, merchant_id, merchant_address, lat, lng,
                city, amount, dispute_detail, files, subscriber);
    }

    /**
     * Non-partner form: merchant_name takes the place of the id. Everything else mirrors
     * publishPartner but goes to publishNonPartnerDispute.
     */
    @Override
    public void publishNonPartner(int category_id, String merchant_name, String merchant_address, double lat, double lng,
                               String city, float amount, String dispute_detail, List<String> files) {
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
                    mView.success();
                }
            }
        };
        mModel.publishNonPartnerDispute(category_id, merchant_name, merchant_address, lat, lng,
                city, amount, dispute_detail, files, subscriber);
    }
}
