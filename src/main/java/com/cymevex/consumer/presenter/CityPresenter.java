/*
 * Loads cities grouped by key through CityModel, keeps that grouping, and uses it to answer
 * searches. start() stores the map and a list of its keys in two fields. startSearch() passes both
 * fields to searchCity together with the search key. start() must therefore deliver its result
 * before any search; until then the two fields are still null when handed to the model.
 */
package com.cymevex.consumer.presenter;

import com.cymevex.api.ErrorUtil;
import com.cymevex.consumer.bean.CityBean;
import com.cymevex.consumer.model.CityModel;
import com.cymevex.consumer.model.imp.CityModelImp;
import com.cymevex.consumer.mvp.CityContact;
import com.cymevex.mvp.base.MvpPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class CityPresenter extends MvpPresenter<CityContact.View> implements CityContact.Presenter {
    private CityModel mCityModel = new CityModelImp();

    /**
     * Map from group key to the cities in that group, as delivered by the model. It is null until
     * the onNext in start() runs.
     */
    private Map<String, List<CityBean>> mDisplayCities;
    /**
     * The map's keys copied into a list in the map's own iteration order, so the order shown
     * depends on the Map type the model returns.
     */
    private List<String> mDisplayGroups;

    @Override
    public void start() {
        // The model groups the cities by letter; the groups are kept for searches and shown.
        mCityModel.getGroupCities(new Subscriber<Map<String, List<CityBean>>>() {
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
            public void onNext(Map<String, List<CityBean>> cities) {
                // The fields are set even when no view is attached, so a later search still has
                // data to work with.
                mDisplayCities = cities;
                mDisplayGroups = new ArrayList<>(cities.keySet());
                if (isViewAttached()) {
                    mView.showCities(mDisplayGroups, mDisplayCities);
                }
            }
        });
    }

    @Override
    public void startSearch(String key) {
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
                    mView.showSearchResult(cityBeans);
                }
            }
        };

        // The search runs in the model against the stored groups. This presenter does no filtering
        // itself.
        mCityModel.searchCity(key, mDisplayGroups, mDisplayCities, subscriber);
    }
}
