/*
 * Submits a withdrawal through AccountModel and tells the view whether it succeeded or shows the
 * error message. The pay password, amount and withdrawal details all go to cashOut. The
 * WithdrawBean is first serialized to a JSON string with Gson, so the model receives text rather
 * than the object.
 */
package com.cymevex.consumer.presenter;

import com.google.gson.Gson;
import com.cymevex.api.ErrorUtil;
import com.cymevex.api.HttpResult;
import com.cymevex.bean.WithdrawBean;
import com.cymevex.consumer.model.AccountModel;
import com.cymevex.consumer.model.imp.AccountModelImp;
import com.cymevex.mvp.CashOutContact;
import com.cymevex.mvp.base.MvpPresenter;

import rx.Subscriber;

public class CashOutPresenter extends MvpPresenter<CashOutContact.View> implements CashOutContact.Presenter {
    private AccountModel mModel = new AccountModelImp();

    @Override
    public void cashout(String password, float amount, WithdrawBean withdrawBean) {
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
                // Any HttpResult that arrives counts as success; its contents are not inspected
                // here.
                if (isViewAttached()) {
                    mView.success();
                }
            }
        };
        // A new Gson instance is built on each call and used only to turn withdrawBean into the
        // string passed to the model.
        Gson gson = new Gson();
        mModel.cashOut(password, amount, gson.toJson(withdrawBean), subscriber);
    }
}
