/*
 * Fetches the partner merchants for one type through a DisputeModelImp and shows them. The type
 * lives in a field set by setType, so setType has to run before start(). start() then builds a
 * Subscriber that passes the list to showPartnerMerchants, or ErrorUtil's message to failed, each
 * only while the view is attached.
 */
package com.cymevex.consumer.presenter;

import com.cymevex.api.ErrorUtil;
import com.cymevex.consumer.bean.MerchantBean;
import com.cymevex.consumer.model.DisputeModel;
import com.cymevex.consumer.model.imp.DisputeModelImp;
import com.cymevex.consumer.mvp.PartnerMerchantContact;
import com.cymevex.mvp.base.MvpPresenter;

import java.util.List;

import rx.Subscriber;

public class PartnerMerchantPresenter extends MvpPresenter<PartnerMerchantContact.View> implements PartnerMerchantContact.Presenter {

    private DisputeModel mModel;
    /**
     * Null until setType is called. start() forwards whatever value the field holds at that
     * moment, so a later setType affects only later loads.
     */
    private String mType;

    public PartnerMerchantPresenter() {
        mModel = new DisputeModelImp();
    }

    public void setType(String type) {
        mType = type;
    }

    @Override
    public void start() {
        Subscriber<List<MerchantBean>> subscriber = new Subscriber<List<MerchantBean>>() {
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
            public void onNext(List<MerchantBean> merchantBeanList) {
                if (isViewAttached()) {
                    mView.showPartnerMerchants(merchantBeanList);
                }
            }
        };
        mModel.getPartnerMerchant(mType, subscriber);
    }
}
