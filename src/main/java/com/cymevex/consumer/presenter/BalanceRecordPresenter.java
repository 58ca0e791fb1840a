/*
 * Fetches the list of balance records through AccountModel and passes them to the view. start()
 * creates a subscriber that sends the whole list to addBalanceRecord on success and sends
 * ErrorUtil's message to failed on error. Both callbacks skip the view when it is not attached.
 */
package com.cymevex.consumer.presenter;

import com.cymevex.api.ErrorUtil;
import com.cymevex.consumer.bean.BalanceRecordBean;
import com.cymevex.consumer.model.AccountModel;
import com.cymevex.consumer.model.imp.AccountModelImp;
import com.cymevex.consumer.mvp.BalanceRecordContact;
import com.cymevex.mvp.base.MvpPresenter;

import java.util.List;

import rx.Subscriber;

public class BalanceRecordPresenter extends MvpPresenter<BalanceRecordContact.View> implements BalanceRecordContact.Presenter {

    private AccountModel mModel = new AccountModelImp();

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
                // The list is handed over as received, so an empty list reaches the view too. The
                // presenter keeps no copy.
                if (isViewAttached()) {
                    mView.addBalanceRecord(balanceRecordBeans);
                }
            }
        };

        mModel.getBalanceRecord(subscriber);
    }
}
