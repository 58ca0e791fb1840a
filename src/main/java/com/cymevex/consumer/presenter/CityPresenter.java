package com.cymevex.consumer.presenter;

import com.cymevex.consumer.bean.CityBean;
import com.cymevex.consumer.model.CityModel;
import com.cymevex.consumer.model.imp.CityModelImp;
import com.cymevex.consumer.mvp.CityContact;
import com.cymevex.mvp.base.MvpPresenter;

import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * Shows the city list and runs city searches through the model.
 */
public class CityPresenter extends MvpPresenter<CityContact.View> implements CityContact.Presenter {
    private CityModel mCityModel = new CityModelImp();

    private Map<String, List<CityBean>> mDisplayCities;
    private List<String> mDisplayGroups;

    @Override
    public void start() {
        // start makes no model call. It shows the cities with both arguments null.
        mView.showCities(null, null);
    }

    @Override
    public void startSearch(String key) {
        Subscriber<List<CityBean>> subscriber = new Subscriber<List<CityBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<CityBean> cityBeans) {
                if (isViewAttached()) {
                    mView.showSearchResult(cityBeans);
                }
            }
        };

        // The key goes to the model together with the current group list and city map. Results
        // arrive through onNext.
        mCityModel.searchCity(key, mDisplayGroups, mDisplayCities, subscriber);
    }
}
