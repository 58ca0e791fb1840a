/*
 * Account operations, each delivering its result asynchronously to an RxJava Subscriber: quota and
 * balance data and records, withdrawal records, and cashing out.
 */
package com.cymevex.consumer.model;

import rx.Subscriber;

public interface AccountModel {
    void getQuotaRecord(Subscriber subscriber);

    void getQuotaData(Subscriber subscriber);

    void getBalanceData(Subscriber subscriber);

    void getWithdrawRecord(Subscriber subscriber);

    void cashOut(String pay_password, float amount, String details, Subscriber subscriber);

    void getBalanceRecord(Subscriber subscriber);
}
