/*
 * Submits a withdrawal through an AccountModelImp. cashOut passes the pay password, the amount and
 * the WithdrawBean serialized to JSON to the model. The result is reported as success with the
 * HttpResult's message, or as ErrorUtil's message on failure, only while the view is attached.
 */
package com.cymevex.consumer.presenter;

import com.google.gson.Gson;
import com.cymevex.api.ErrorUtil;
import com.cymevex.api.HttpResult;
import com.cymevex.bean.WithdrawBean;
import com.cymevex.consumer.model.AccountModel;
import com.cymevex.consumer.model.imp.AccountModelImp;
import com.cymevex.consumer.mvp.WithdrawContact;
import com.cymevex.mvp.base.MvpPresenter;

import rx.Subscriber;

public class WithdrawPresenter extends MvpPresenter<WithdrawContact.View> implements WithdrawContact.Presenter {

    private AccountModel mModel;

    public WithdrawPresenter() {
        mModel = new AccountModelImp();
    }

    @Override
    public void cashOut(String payword, float amount, WithdrawBean bean) {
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
                    // The success text comes from the HttpResult's message rather than a fixed
                    // string.
                    mView.success(httpResult.getMessage());
                }
            }
        };

        // The model receives the WithdrawBean as a Gson JSON string, not as an object, and a new
        // Gson is built on each call.
        Gson gson = new Gson();
        mModel.cashOut(payword, amount, gson.toJson(bean), subscriber);
    }
}
