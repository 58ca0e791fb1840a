/*
 * Both methods wrap their work in Observable.fromCallable, run it on the computation scheduler and
 * deliver the result to the subscriber on the main thread. Each call reads the cities from
 * PreferenceManager again. getGroupCities builds a sorted map from group key to cities; searchCity
 * searches that map, limited to chosen keys, or searches all cities when no map is given.
 */
package com.cymevex.consumer.model.imp;

import android.icu.text.Transliterator;
import android.os.Build;
import android.text.TextUtils;

import com.cymevex.consumer.App;
import com.cymevex.consumer.bean.CityBean;
import com.cymevex.consumer.helper.PreferenceManager;
import com.cymevex.consumer.model.CityModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Groups and searches the supported cities stored by PreferenceManager. Results arrive on the
 * main thread.
 */
public class CityModelImp implements CityModel {

    /**
     * Emits a sorted Map from group key to cities: the key is the capital first letter of the
     * city's pinyin where the platform can transliterate (Android 10+), else the city's first
     * character. The letters are the map's keys, in order.
     */
    @Override
    public void getGroupCities(Subscriber subscriber) {
        Observable.fromCallable(new Callable<Map<String, List<CityBean>>>() {
            @Override
            public Map<String, List<CityBean>> call() {
                // TreeMap orders keys as strings: "#" sorts before "A" to "Z", and a Chinese first
                // character used as a key sorts after them. Example: 深圳市 goes under "S" on Android
                // 10+ and under "深" below it.
                Map<String, List<CityBean>> groups = new TreeMap<>();
                for (CityBean cityBean : getSupportCities()) {
                    String key = groupKey(cityBean.getCity_name());
                    List<CityBean> cities = groups.get(key);
                    if (cities == null) {
                        cities = new ArrayList<>();
                        groups.put(key, cities);
                    }
                    // Each group keeps its cities in their stored order.
                    cities.add(cityBean);
                }
                return groups;
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Emits the cities of the given groups (in the order of letters) whose name contains the
     * key. Without a city map the supported cities are searched. An empty key finds nothing.
     */
    @Override
    public void searchCity(final String key, final List<String> letters, final Map<String, List<CityBean>> cityMap,
                           Subscriber subscriber) {
        Observable.fromCallable(new Callable<List<CityBean>>() {
            @Override
            public List<CityBean> call() {
                List<CityBean> result = new ArrayList<>();
                // A null or blank key becomes empty, and the empty list is returned at once.
                String word = key == null ? "" : key.trim();
                if (word.isEmpty()) {
                    return result;
                }
                List<CityBean> cities = new ArrayList<>();
                if (cityMap == null) {
                    cities.addAll(getSupportCities());
                } else {
                    // When letters is null, every group is searched in the map's key order. A
                    // letter that is not in the map is skipped, and a letter given twice adds its
                    // group twice.
                    for (String letter : letters != null ? letters : new ArrayList<>(cityMap.keySet())) {
                        if (cityMap.get(letter) != null) {
                            cities.addAll(cityMap.get(letter));
                        }
                    }
                }
                for (CityBean cityBean : cities) {
                    // A plain, case-sensitive substring match, so "圳" finds 深圳市; a city without a
                    // name never matches.
                    if (cityBean.getCity_name() != null && cityBean.getCity_name().contains(word)) {
                        result.add(cityBean);
                    }
                }
                return result;
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private List<CityBean> getSupportCities() {
        List<CityBean> cities = PreferenceManager.getInstance(App.getContext()).getSupportCity();
        // A null stored list becomes empty, so both methods emit empty results instead of failing.
        return cities != null ? cities : new ArrayList<CityBean>();
    }

    private String groupKey(String name) {
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        // android.icu.text.Transliterator exists only from Android 10 (API 29), hence the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Only the first character is transliterated: Han-Latin turns it into pinyin and
            // Latin-ASCII strips the tone marks.
            String latin = Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(name.substring(0, 1));
            // A result that doesn't start with a letter, such as a digit or an unconverted
            // character, falls back to the raw first character.
            if (!latin.isEmpty() && Character.isLetter(latin.charAt(0))) {
                // Locale.US keeps the uppercasing independent of the device language.
                return latin.substring(0, 1).toUpperCase(Locale.US);
            }
        }
        return name.substring(0, 1);
    }
}
