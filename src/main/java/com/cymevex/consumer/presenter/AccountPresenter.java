/*
 * Loads the account balance through AccountModel and shows it on the view, or shows an error
 * message if the request fails. start() builds an RxJava subscriber and passes it to the model, so
 * results come back asynchronously. Each callback checks isViewAttached() before it touches mView.
 */
package com.cymevex.consumer.presenter;

import com.cymevex.api.ErrorUtil;
import com.cymevex.consumer.bean.BalanceDataBean;
import com.cymevex.consumer.model.AccountModel;
import com.cymevex.consumer.model.imp.AccountModelImp;
import com.cymevex.consumer.mvp.AccountContact;
import com.cymevex.mvp.base.MvpPresenter;

import rx.Subscriber;

public class AccountPresenter extends MvpPresenter<AccountContact.View> implements AccountContact.Presenter {
    /**
     * Each presenter instance creates its own AccountModelImp. This field is the presenter's only
     * state.
     */
    private AccountModel mModel = new AccountModelImp();

    @Override
    public void start() {
        Subscriber<BalanceDataBean> subscriber = new Subscriber<BalanceDataBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The view may have been detached while the request was in flight, so the call is
                // skipped in that case.
                if (isViewAttached()) {
                    mView.failed(ErrorUtil.getErrorMessage(e));
                }
            }

            @Override
            public void onNext(BalanceDataBean balanceDataBean) {
                if (isViewAttached()) {
                    mView.showBalance(balanceDataBean);
                }
            }
        };

        mModel.getBalanceData(subscriber);
    }
}
