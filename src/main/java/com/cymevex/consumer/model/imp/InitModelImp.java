/*
 * Implements InitModel by requesting the available cities through InitApi, unwrapping the response
 * with HttpResultFunc, and handing the chain and subscriber to ApiManager.toSubscribe.
 */
package com.cymevex.consumer.model.imp;

import com.cymevex.api.HttpResultFunc;
import com.cymevex.consumer.api.ApiManager;
import com.cymevex.consumer.api.InitApi;
import com.cymevex.consumer.model.InitModel;

import rx.Observable;
import rx.Subscriber;

public class InitModelImp implements InitModel {
    @Override
    public void getAvailableCities(Subscriber subscriber) {
        Observable observable = ApiManager.getInstance().createService(InitApi.class).getAvailableCities()
                .map(new HttpResultFunc<>());
        ApiManager.getInstance().toSubscribe(observable, subscriber);
    }
}
