/*
 * Implements AccountModel using the AccountApi service obtained from the ApiManager singleton.
 * Each method builds one RxJava Observable for a request, in most cases maps the HttpResult
 * envelope through HttpResultFunc, and passes it with the caller's Subscriber to
 * ApiManager.toSubscribe. Withdrawal records reuse the balance-record request and are filtered on
 * the client.
 */
package com.cymevex.consumer.model.imp;

import com.cymevex.api.HttpResultFunc;
import com.cymevex.consumer.api.AccountApi;
import com.cymevex.consumer.api.ApiManager;
import com.cymevex.consumer.bean.BalanceRecordBean;
import com.cymevex.consumer.model.AccountModel;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class AccountModelImp implements AccountModel {
    @Override
    public void getQuotaRecord(Subscriber subscriber) {
        // HttpResultFunc maps the response envelope, so the subscriber receives its output instead
        // of the raw HttpResult; the other reads follow this pattern.
        Observable observable = ApiManager.getInstance().createService(AccountApi.class).getQuotaRecord()
                .map(new HttpResultFunc<>());
        ApiManager.getInstance().toSubscribe(observable, subscriber);
    }

    @Override
    public void getQuotaData(Subscriber subscriber) {
        Observable observable = ApiManager.getInstance().createService(AccountApi.class).getQuotaData()
                .map(new HttpResultFunc<>());
        ApiManager.getInstance().toSubscribe(observable, subscriber);
    }

    @Override
    public void getBalanceData(Subscriber subscriber) {
        Observable observable = ApiManager.getInstance().createService(AccountApi.class).getBalance()
                .map(new HttpResultFunc<>());
        ApiManager.getInstance().toSubscribe(observable, subscriber);

    }

    @Override
    public void getBalanceRecord(Subscriber subscriber) {
        Observable observable = ApiManager.getInstance().createService(AccountApi.class).getBalanceRecord()
                .map(new HttpResultFunc<List<BalanceRecordBean>>());
        ApiManager.getInstance().toSubscribe(observable, subscriber);
    }

    @Override
    public void getWithdrawRecord(Subscriber subscriber) {
        // Calls the same getBalanceRecord endpoint as getBalanceRecord, then prunes that list in
        // place before the subscriber sees it.
        Observable observable = ApiManager.getInstance().createService(AccountApi.class).getBalanceRecord()
                .map(new HttpResultFunc<List<BalanceRecordBean>>())
                .doOnNext(new Action1<List<BalanceRecordBean>>() {
                    @Override
                    public void call(List<BalanceRecordBean> balanceRecordBeans) {
                        Iterator<BalanceRecordBean> iterator = balanceRecordBeans.iterator();
                        while (iterator.hasNext()) {
                            // Keeps only records whose type equals "withdraw"; calling equals on
                            // the literal drops a null type instead of throwing, and removal goes
                            // through the iterator.
                            if (!"withdraw".equals(iterator.next().getType())) {
                                iterator.remove();
                            }
                        }
                    }
                });
        ApiManager.getInstance().toSubscribe(observable, subscriber);
    }

    @Override
    public void cashOut(String pay_password, float amount, String details, Subscriber subscriber) {
        // No HttpResultFunc here, so the subscriber receives the raw response; debounce passes an
        // item on only after 800 ms with no newer one.
        Observable observable = ApiManager.getInstance().createService(AccountApi.class)
                .cashOut(pay_password, amount, details)
                .debounce(800, TimeUnit.MILLISECONDS);
        ApiManager.getInstance().toSubscribe(observable, subscriber);
    }
}
