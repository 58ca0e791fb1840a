/*
 * Loads one quota summary through an AccountModelImp and shows it. start() hands the model a
 * Subscriber that forwards the QuotaDataBean to showQuotaData, or turns an error into a message
 * for failed. Both paths check isViewAttached() first, so nothing reaches a detached view.
 */
package com.cymevex.consumer.presenter;

import com.cymevex.api.ErrorUtil;
import com.cymevex.consumer.bean.QuotaDataBean;
import com.cymevex.consumer.model.AccountModel;
import com.cymevex.consumer.model.imp.AccountModelImp;
import com.cymevex.consumer.mvp.QuotaContact;
import com.cymevex.mvp.base.MvpPresenter;

import rx.Subscriber;

public class QuotaDataPresenter extends MvpPresenter<QuotaContact.View> implements QuotaContact.Presenter {

    private AccountModel mModel;

    public QuotaDataPresenter() {
        mModel = new AccountModelImp();
    }

    @Override
    public void start() {
        // A fresh Subscriber per start() call, so repeated calls each get their own callbacks.
        Subscriber<QuotaDataBean> subscriber = new Subscriber<QuotaDataBean>() {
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
            public void onNext(QuotaDataBean quotaBean) {
                if (isViewAttached()) {
                    mView.showQuotaData(quotaBean);
                }
            }
        };
        mModel.getQuotaData(subscriber);
    }
}
