/*
 * Uploads a new avatar from a local path through UserModel and tells the view whether it worked.
 * onNext does not pass the returned ProfileBean on; it only signals success. Failures reach the
 * view as the message ErrorUtil derives from the error. Both callbacks run only while a view is
 * attached.
 */
package com.cymevex.consumer.presenter;

import com.cymevex.api.ErrorUtil;
import com.cymevex.consumer.bean.ProfileBean;
import com.cymevex.consumer.model.UserModel;
import com.cymevex.consumer.model.imp.UserModelImp;
import com.cymevex.mvp.AvatarContact;
import com.cymevex.mvp.base.MvpPresenter;

import rx.Subscriber;

public class AvatarPresenter extends MvpPresenter<AvatarContact.View> implements AvatarContact.Presenter {
    private UserModel mModel = new UserModelImp();

    @Override
    public void updateAvatar(String path) {
        Subscriber<ProfileBean> subscriber = new Subscriber<ProfileBean>() {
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
            public void onNext(ProfileBean profileBean) {
                if (isViewAttached()) {
                    mView.success();
                }
            }
        };

        // The path goes to the model unchanged, and UserModelImp decides how it is read and sent.
        mModel.updateAvatar(path, subscriber);
    }
}
