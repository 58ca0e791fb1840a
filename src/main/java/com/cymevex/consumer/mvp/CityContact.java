/*
 * Contract for city selection: the view shows a list of letters with a map from key to cities,
 * search results, progress or an error. The presenter starts a search for a key.
 */
package com.cymevex.consumer.mvp;

import com.cymevex.consumer.bean.CityBean;
import com.cymevex.mvp.base.BaseView;

import java.util.List;
import java.util.Map;

public interface CityContact {

    interface View extends BaseView {

        void showCities(List<String> letters, Map<String, List<CityBean>> cityMap);

        void showSearchResult(List<CityBean> cities);

        void failed(String msg);

        void showProgress();
    }

    interface Presenter {
        void startSearch(String key);
    }
}
