/*
 * Sends profile field updates through a UserModelImp and reports success() or a failure message to
 * the view. The single-pair overload wraps its arguments into arrays and delegates to the array
 * overload. Both paths therefore share one Subscriber setup and one model call.
 */
package com.cymevex.consumer.presenter;

import com.cymevex.api.ErrorUtil;
import com.cymevex.consumer.model.UserModel;
import com.cymevex.consumer.model.imp.UserModelImp;
import com.cymevex.mvp.ProfileContact;
import com.cymevex.mvp.base.MvpPresenter;

import rx.Subscriber;

public class ProfilePresenter extends MvpPresenter<ProfileContact.View> implements ProfileContact.Presenter {

    private UserModel mModel;

    public ProfilePresenter() {
        mModel = new UserModelImp();
    }

    @Override
    public void updateProfile(String key, String value) {
        // Example: updateProfile("k", "v") becomes keys {"k"} and values {"v"}, a one-element
        // update through the array overload.
        final String[] keys = {key};
        final String[] values = {value};
        updateProfile(keys, values);
    }

    @Override
    public void updateProfile(String[] keys, String[] values) {

        // Raw Subscriber: the emitted value is never read, and any onNext triggers success().
        Subscriber subscriber = new Subscriber() {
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
            public void onNext(Object o) {
                if (isViewAttached()) {
                    mView.success();
                }
            }
        };
        mModel.updateProfile(keys, values, subscriber);
    }
}
