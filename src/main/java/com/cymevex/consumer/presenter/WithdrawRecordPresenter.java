/*
 * Loads the balance withdrawal history through an AccountModelImp. start() passes the model a
 * Subscriber that shows the list with showRecord, or an error message with failed. Both act only
 * when isViewAttached() is true.
 */
package com.cymevex.consumer.presenter;

import com.cymevex.api.ErrorUtil;
import com.cymevex.consumer.bean.BalanceRecordBean;
import com.cymevex.consumer.model.AccountModel;
import com.cymevex.consumer.model.imp.AccountModelImp;
import com.cymevex.consumer.mvp.WithdrawRecordContact;
import com.cymevex.mvp.base.MvpPresenter;

import java.util.List;

import rx.Subscriber;

public class WithdrawRecordPresenter extends MvpPresenter<WithdrawRecordContact.View> implements WithdrawRecordContact.Presenter {

    private AccountModel mModel;

    public WithdrawRecordPresenter() {
        mModel = new AccountModelImp();
    }

    @Override
    public void start() {
        Subscriber<List<BalanceRecordBean>> subscriber = new Subscriber<List<BalanceRecordBean>>() {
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
            public void onNext(List<BalanceRecordBean> balanceRecordBeans) {
                if (isViewAttached()) {
                    // The list goes to the view as received, and the presenter keeps no copy
                    // between calls.
                    mView.showRecord(balanceRecordBeans);
                }
            }
        };
        mModel.getWithdrawRecord(subscriber);
    }
}
