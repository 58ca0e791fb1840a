/*
 * Callbacks a home screen implements so a presenter can show help-request state, progress and a
 * list of ads.
 */
package com.cymevex.consumer.view;

import com.cymevex.consumer.bean.AdBean;

import java.util.List;

public interface HomeView {
    void showHasHelpRequest();

    void showNoHelpRequest();

    void showProgress();

    void showAd(List<AdBean> adBeanList);
}
