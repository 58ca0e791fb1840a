/*
 * Dispute operations, each delivering its result to an RxJava Subscriber. They load categories and
 * partner merchants, and publish a dispute with optional image paths against either a non-partner
 * merchant given by name or a partner merchant given by id. They also list, cancel, delete and
 * locate disputes, and claim cash.
 */
package com.cymevex.consumer.model;

import java.util.List;

import rx.Subscriber;

public interface DisputeModel {

    void getCategory(Subscriber subscriber);

    void getPartnerMerchant(String type, Subscriber subscriber);

    void publishNonPartnerDispute(int category_id, String merchantName, String merchantAddress, double lat,
                                  double lng, String city, float amount, String dispute_detail, List<String> paths, Subscriber subscriber);

    void publishPartnerDispute(int category_id, int merchant_id, String merchantAddress, double lat,
                               double lng, String city, float amount, String dispute_detail, List<String> paths, Subscriber subscriber);

    void getDisputeList(String type, Subscriber subscriber);

    void cancelDispute(int id, Subscriber subscriber);

    void sendPosition(int id, double latitude, double longitude, Subscriber subscriber);

    void claimCash(int id, float cash, Subscriber subscriber);

    void getAllDispute(Subscriber subscriber);

    void deleteDispute(int disputeId, Subscriber subscriber);
}
