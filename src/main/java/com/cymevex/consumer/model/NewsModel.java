/*
 * Loads a page of news and the ads, each into a Subscriber.
 */
package com.cymevex.consumer.model;

import rx.Subscriber;

public interface NewsModel {
    void getNews(String page, Subscriber subscriber);

    void getAds(Subscriber subscriber);
}
