/*
 * Drives check-in with two independent requests to UserModel. start() fetches the list of check-in
 * records, and CheckIn() performs a check-in. Each method builds its own subscriber and reports
 * errors through failed with ErrorUtil's message. The two calls share only the model, so the view
 * decides their order, and the result of one does not feed the other.
 */
package com.cymevex.consumer.presenter;

import com.cymevex.api.ErrorUtil;
import com.cymevex.consumer.bean.CheckInBean;
import com.cymevex.consumer.model.UserModel;
import com.cymevex.consumer.model.imp.UserModelImp;
import com.cymevex.consumer.mvp.CheckInContact;
import com.cymevex.mvp.base.MvpPresenter;

import java.text.ParseException;
import java.util.List;

import rx.Subscriber;

public class CheckInPresenter extends MvpPresenter<CheckInContact.View> implements CheckInContact.Presenter {

    private UserModel mModel = new UserModelImp();

    @Override
    public void start () {
        Subscriber<List<CheckInBean>> subscriber = new Subscriber<List<CheckInBean>>() {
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
            public void onNext(List<CheckInBean> checkInBeen) {
                if (isViewAttached()) {
                    // ShowCheckIn declares ParseException, so the call must be wrapped. A parse
                    // failure is printed and reported to the view.
                    try {
                        mView.ShowCheckIn(checkInBeen);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        // Parse failures and request failures both go to the same failed callback,
                        // so the view cannot tell them apart by callback alone.
                        mView.failed(ErrorUtil.getErrorMessage(e));
                    }
                }
            }
        };

        mModel.getCheckIn(subscriber);
    }

    @Override
    public void CheckIn() {
        Subscriber<CheckInBean> subscriber = new Subscriber<CheckInBean>() {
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
            public void onNext(CheckInBean checkInBean) {
                if (isViewAttached()) {
                    // The single CheckInBean returned by the check-in is handed to success.
                    // start(), by contrast, sends a list to ShowCheckIn.
                    mView.success(checkInBean);
                }
            }
        };

        // Each call to CheckIn() sends a new request. Nothing here stops the user from checking in
        // twice.
        mModel.CheckIn(subscriber);
    }
}
