/*
 * User account operations: login, SMS code request, registration, avatar and profile updates,
 * password and cash-password changes and resets, and check-in. Most take an RxJava Subscriber that
 * receives the result. requestSmsCode and setRegId take none, so callers get no result or error
 * back from them.
 */
package com.cymevex.consumer.model;

import rx.Subscriber;

public interface UserModel {

    void login(String phone, String password, Subscriber subscriber);

    void requestSmsCode(String phone);

    void register(String phone, String password, String smsCode, String refPhone, Subscriber subscriber);

    void getLastAcc(Subscriber subscriber);

    void setRegId(String reg_id);

    void updateAvatar(String file_path, Subscriber subscriber);

    void resetCashWord(String token, String pay_password, Subscriber subscriber);

    void changePassword(String oldPassword, String newPassword, Subscriber subscriber);

    void changePayword(String oldPassword, String newPassword, Subscriber subscriber);

    void forgetPasswd(String phone, String smsCode, Subscriber subscriber);

    void resetPassword(String token, String password, Subscriber subscriber);

    void setPayword(String payword, Subscriber subscriber);

    void CheckIn(Subscriber subscriber);

    void getCheckIn(Subscriber subscriber);

    /**
     * @param attrs  字段属性
     * @param values 字段对应的值
     */
    void updateProfile(String[] attrs, String[] values, Subscriber subscriber);

    /**
     * Unlike resetCashWord, this takes the SMS code rather than a token.
     */
    void forgetCashWord(String phone, String smsCode, Subscriber subscriber);
}
