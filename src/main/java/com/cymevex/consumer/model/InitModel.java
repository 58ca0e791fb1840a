/*
 * Loads the available cities, delivering the result to a Subscriber.
 */
package com.cymevex.consumer.model;

import rx.Subscriber;

public interface InitModel {
    void getAvailableCities(Subscriber subscriber);
}
