/*
 * Loads the home screen's ad list. start() builds an RxJava Subscriber and hands it to a
 * NewsModelImp through getAds. The model's callbacks then send the list to showAds, or an error
 * message to failed. Each callback touches mView only while isViewAttached() is true, so a result
 * that arrives after the view detaches is dropped.
 */
package com.cymevex.consumer.presenter;

import com.cymevex.api.ErrorUtil;
import com.cymevex.consumer.bean.AdBean;
import com.cymevex.consumer.model.NewsModel;
import com.cymevex.consumer.model.imp.NewsModelImp;
import com.cymevex.consumer.mvp.HomeContact;
import com.cymevex.mvp.base.MvpPresenter;

import java.util.List;

import rx.Subscriber;

public class HomePresenter extends MvpPresenter<HomeContact.View> implements HomeContact.Presenter {

    private NewsModel mModel;

    public HomePresenter() {
        mModel = new NewsModelImp();
    }

    @Override
    public void start() {
        Subscriber<List<AdBean>> subscriber = new Subscriber<List<AdBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    // The view gets the text that ErrorUtil.getErrorMessage builds from the
                    // Throwable, not the Throwable itself.
                    mView.failed(ErrorUtil.getErrorMessage(e));
                }
            }

            @Override
            public void onNext(List<AdBean> adBeans) {
                if (isViewAttached()) {
                    mView.showAds(adBeans);
                }
            }
        };
        mModel.getAds(subscriber);
    }
}
