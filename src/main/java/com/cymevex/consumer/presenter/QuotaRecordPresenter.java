/*
 * Loads the quota record list through an AccountModelImp. start() gives the model a Subscriber
 * whose onNext passes the list to addQuotaRecord and whose onError passes ErrorUtil's message to
 * failed. Both act only when the view is still attached.
 */
package com.cymevex.consumer.presenter;

import com.cymevex.api.ErrorUtil;
import com.cymevex.consumer.bean.QuotaRecordBean;
import com.cymevex.consumer.model.AccountModel;
import com.cymevex.consumer.model.imp.AccountModelImp;
import com.cymevex.consumer.mvp.QuotaRecordContact;
import com.cymevex.mvp.base.MvpPresenter;

import java.util.List;

import rx.Subscriber;

public class QuotaRecordPresenter extends MvpPresenter<QuotaRecordContact.View> implements QuotaRecordContact.Presenter {

    private AccountModel mModel;

    public QuotaRecordPresenter() {
        mModel = new AccountModelImp();
    }

    @Override
    public void start() {
        Subscriber<List<QuotaRecordBean>> subscriber = new Subscriber<List<QuotaRecordBean>>() {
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
            public void onNext(List<QuotaRecordBean> quotaRecordBeans) {
                // The list is handed over as received. The presenter keeps no copy and tracks no
                // paging of its own.
                if (isViewAttached()) {
                    mView.addQuotaRecord(quotaRecordBeans);
                }
            }
        };
        mModel.getQuotaRecord(subscriber);
    }
}
