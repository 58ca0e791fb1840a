/*
 * Fetches grouped cities and searches by key over given letters and a city map, delivering results
 * to a Subscriber.
 */
package com.cymevex.consumer.model;

import com.cymevex.consumer.bean.CityBean;

import java.util.List;
import java.util.Map;

import rx.Subscriber;

public interface CityModel {
    void getGroupCities(Subscriber subscriber);

    void searchCity(String key, List<String> letters, Map<String, List<CityBean>> cityMap, Subscriber subscriber);
}
