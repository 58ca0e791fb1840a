/*
 * Resets the cash password with a token by calling resetCashWord on a UserModelImp. It tells the
 * view when the request succeeds, when it fails, and when it has ended either way. All three
 * signals are sent only while the view is attached.
 */
package com.cymevex.consumer.presenter;

import com.cymevex.api.ErrorUtil;
import com.cymevex.api.HttpResult;
import com.cymevex.consumer.model.UserModel;
import com.cymevex.consumer.model.imp.UserModelImp;
import com.cymevex.mvp.ResetCashWordContact;
import com.cymevex.mvp.base.MvpPresenter;

import rx.Subscriber;

public class RestCashWordPresenter extends MvpPresenter<ResetCashWordContact.View> implements ResetCashWordContact.Presenter {

    private UserModel mModel;

    public RestCashWordPresenter() {
        mModel = new UserModelImp();
    }

    @Override
    public void resetPassword(String token, String password) {
        Subscriber<HttpResult> subscriber = new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {
                // Under RxJava's contract onCompleted and onError never both fire, so complete()
                // runs once however the request ends.
                if (isViewAttached()) {
                    mView.complete();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    // complete() comes before failed(), so the view sees the request as finished
                    // before it receives the error message.
                    mView.complete();
                    mView.failed(ErrorUtil.getErrorMessage(e));
                }
            }

            @Override
            public void onNext(HttpResult httpResult) {
                // The HttpResult content is not checked, and its arrival alone means success.
                if (isViewAttached()) {
                    mView.success();
                }
            }
        };

        mModel.resetCashWord(token, password, subscriber);
    }
}
