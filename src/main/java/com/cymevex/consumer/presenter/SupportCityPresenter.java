/*
 * Fetches the list of supported cities through an InitModelImp. When it arrives, the list is
 * stored with PreferenceManager and then success() is signalled. A failure goes to failed() as
 * ErrorUtil's message. The stored list is the only state this presenter writes.
 */
package com.cymevex.consumer.presenter;

import com.cymevex.api.ErrorUtil;
import com.cymevex.consumer.App;
import com.cymevex.consumer.bean.CityBean;
import com.cymevex.consumer.helper.PreferenceManager;
import com.cymevex.consumer.model.InitModel;
import com.cymevex.consumer.model.imp.InitModelImp;
import com.cymevex.consumer.mvp.SupportCityContact;
import com.cymevex.mvp.base.MvpPresenter;

import java.util.List;

import rx.Subscriber;

public class SupportCityPresenter extends MvpPresenter<SupportCityContact.View> implements SupportCityContact.Presenter {

    private InitModel mModel;

    public SupportCityPresenter() {
        mModel = new InitModelImp();
    }

    @Override
    public void start() {


        Subscriber<List<CityBean>> subscriber = new Subscriber<List<CityBean>>() {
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
            public void onNext(List<CityBean> cityBeans) {
                if (isViewAttached()) {
                    // The save sits inside the attach check, so a list that arrives after the view
                    // detaches is neither stored nor signalled. The save runs before success(), so
                    // the view can read the stored cities once it is told.
                    PreferenceManager.getInstance(App.getContext()).saveSupportCity(cityBeans);
                    mView.success();
                }
            }
        };
        mModel.getAvailableCities(subscriber);
    }
}
