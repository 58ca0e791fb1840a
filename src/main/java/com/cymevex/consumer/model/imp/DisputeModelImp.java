/*
 * Implements DisputeModel over the DisputeApi service from ApiManager, building one RxJava chain
 * per call and handing it with the caller's Subscriber to ApiManager.toSubscribe. Publishing first
 * collects the chosen image files into a multipart part map, then flatMaps into the upload with
 * each text field sent as a text/plain body. The two list readers unwrap the response and fill
 * derived fields on every DisputeData: image lists, state, formatted times and a new-status flag
 * from MsgManager. They then drop NONE-state items and sort flagged items first, and getAllDispute
 * also buckets the result by DisputeType.
 */
package com.cymevex.consumer.model.imp;

import android.text.TextUtils;

import com.cymevex.api.HttpResult;
import com.cymevex.api.HttpResultFunc;
import com.cymevex.consumer.App;
import com.cymevex.consumer.api.ApiManager;
import com.cymevex.consumer.api.DisputeApi;
import com.cymevex.consumer.bean.DisputeData;
import com.cymevex.consumer.bean.DisputeState;
import com.cymevex.consumer.bean.DisputeType;
import com.cymevex.consumer.helper.MsgManager;
import com.cymevex.consumer.model.DisputeModel;
import com.cymevex.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class DisputeModelImp implements DisputeModel {
    /**
     * Stateless, so one static instance serves both list sorts.
     */
    private static MsgComparator msgComparator = new MsgComparator();

    @Override
    public void getCategory(Subscriber subscriber) {
        // Unwraps the category response; debounce then waits for 500 ms of quiet before emitting,
        // so of several rapid items only the last is delivered.
        Observable observable = ApiManager.getInstance().createService(DisputeApi.class).getCategory()
                .map(new HttpResultFunc<>())
                .debounce(500, TimeUnit.MILLISECONDS);
        ApiManager.getInstance().toSubscribe(observable, subscriber);
    }

    @Override
    public void getPartnerMerchant(String type, Subscriber subscriber) {
        Observable observable = ApiManager.getInstance().createService(DisputeApi.class).getPartnerMerchant(type)
                .map(new HttpResultFunc<>());
        ApiManager.getInstance().toSubscribe(observable, subscriber);
    }

    @Override
    public void publishNonPartnerDispute(final int category_id, final String merchantName, final String merchantAddress,
                                         final double lat, final double lng, final String city, final float amount,
                                         final String dispute_detail, final List<String> paths, Subscriber subscriber) {
        // Image files are read lazily inside create, only when the chain is subscribed. The
        // resulting map feeds the flatMap, and the trailing debounce holds the upload response for
        // 800 ms of quiet, so of rapid successive items only the last is delivered.
        Observable observable = Observable.create(new Observable.OnSubscribe<Map<String, RequestBody>>() {
            @Override
            public void call(Subscriber<? super Map<String, RequestBody>> s) {
                Map<String, RequestBody> partMap = new HashMap<>();
                // With no paths an empty part map is emitted, so the dispute is still sent with
                // its text fields and no images.
                if (paths == null || paths.size() == 0) {
                    s.onNext(partMap);
                    s.onCompleted();
                    return;
                }
                // Numbering advances only for files that exist, so part names stay contiguous:
                // paths [a, missing, c] yield pic1 for a and pic2 for c.
                int position = 1;
                for (String path : paths) {
                    // Each path is converted through Utils.decodeFile, and a path whose resulting
                    // file does not exist is skipped without any error.
                    File file = Utils.decodeFile(path);
                    if (file.exists()) {
                        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        String key = "pic" + position;
                        // The key pic1 becomes pic1";filename="img.jpg", which inside a quoted
                        // part name closes the name and adds a filename attribute, so every image
                        // is uploaded as img.jpg under its own numbered part.
                        partMap.put(key + "\";filename=\"img.jpg\"", body);
                        position++;
                    }
                }
                s.onNext(partMap);
                s.onCompleted();
            }
        }).flatMap(new Func1<Map<String, RequestBody>, Observable<HttpResult>>() {
            @Override
            public Observable<HttpResult> call(Map<String, RequestBody> stringRequestBodyMap) {
                // Every scalar is sent as a text/plain part of its string form, e.g. category_id 3
                // becomes "3" and amount 12.5f becomes "12.5"; the image map is sent alongside as
                // extra parts.
                return ApiManager.getInstance().createService(DisputeApi.class)
                        .disputeNonPartner(RequestBody.create(MediaType.parse("text/plain"), String.valueOf(category_id)),
                                RequestBody.create(MediaType.parse("text/plain"), merchantName),
                                RequestBody.create(MediaType.parse("text/plain"), merchantAddress),
                                RequestBody.create(MediaType.parse("text/plain"), String.valueOf(lat)),
                                RequestBody.create(MediaType.parse("text/plain"), String.valueOf(lng)),
                                RequestBody.create(MediaType.parse("text/plain"), city),
                                RequestBody.create(MediaType.parse("text/plain"), String.valueOf(amount)),
                                RequestBody.create(MediaType.parse("text/plain"), dispute_detail),
                                stringRequestBodyMap);
            }
        }).debounce(800, TimeUnit.MILLISECONDS);
        ApiManager.getInstance().toSubscribe(observable, subscriber);
    }

    @Override
    public void publishPartnerDispute(final int category_id, final int merchant_id, final String merchantAddress, final double latitude,
                                      final double longitude, final String city, final float amount, final String dispute_detail,
                                      final List<String> paths, Subscriber subscriber) {
        // Same two-stage upload as publishNonPartnerDispute, except that the merchant is
        // identified by merchant_id instead of a name and disputePartner is called.
        Observable observable = Observable.create(new Observable.OnSubscribe<Map<String, RequestBody>>() {
            @Override
            public void call(Subscriber<? super Map<String, RequestBody>> s) {

                Map<String, RequestBody> partMap = new HashMap<>();
                if (paths == null || paths.size() == 0) {
                    s.onNext(partMap);
                    s.onCompleted();
                    return;
                }
                int position = 1;
                for (String path : paths) {
                    File file = Utils.decodeFile(path);
                    if (file.exists()) {
                        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        String key = "pic" + position;
                        partMap.put(key + "\";filename=\"img.jpg\"", body);
                        position++;
                    }
                }
                s.onNext(partMap);
                s.onCompleted();
            }
        }).flatMap(new Func1<Map<String, RequestBody>, Observable<HttpResult>>() {
            @Override
            public Observable<HttpResult> call(Map<String, RequestBody> stringRequestBodyMap) {
                return ApiManager.getInstance().createService(DisputeApi.class)
                        .disputePartner(RequestBody.create(MediaType.parse("text/plain"), String.valueOf(category_id)),
                                RequestBody.create(MediaType.parse("text/plain"), String.valueOf(merchant_id)),
                                RequestBody.create(MediaType.parse("text/plain"), merchantAddress),
                                RequestBody.create(MediaType.parse("text/plain"), String.valueOf(latitude)),
                                RequestBody.create(MediaType.parse("text/plain"), String.valueOf(longitude)),
                                RequestBody.create(MediaType.parse("text/plain"), city),
                                RequestBody.create(MediaType.parse("text/plain"), String.valueOf(amount)),
                                RequestBody.create(MediaType.parse("text/plain"), dispute_detail),
                                stringRequestBodyMap);
            }
        }).debounce(800, TimeUnit.MILLISECONDS);
        ApiManager.getInstance().toSubscribe(observable, subscriber);
    }


    @Override
    public void getDisputeList(final String type, Subscriber subscriber) {
        // Unwraps the list, then doOnNext mutates the beans in place before the subscriber
        // receives that same list.
        Observable observable = ApiManager.getInstance().createService(DisputeApi.class).getDisputeList(type)
                .map(new HttpResultFunc<List<DisputeData>>())
                .doOnNext(new Action1<List<DisputeData>>() {
                    @Override
                    public void call(List<DisputeData> disputeDataBeans) {
                        // The MsgManager singleton supplies, per dispute id, whether a new status
                        // is pending; that flag drives the sort below.
                        MsgManager msgManager = MsgManager.getInstance(App.getContext());
                        for (DisputeData bean : disputeDataBeans) {
                            initImageList(bean);
                            // valueOf needs user_status to match a DisputeState constant name
                            // exactly; an unknown or null value throws, and RxJava delivers that
                            // to the subscriber's onError.
                            bean.setState(DisputeState.valueOf(bean.getUser_status()));
                            bean.setCreatedTime(Utils.getFullTimeInterval(bean.getCreated_at()));
                            bean.setAuditedTime(Utils.getDateTime(bean.getAudited_at()));
                            bean.setUpdatedTime(Utils.getDateTime(bean.getUpdated_at()));
                            bean.setTakenTime(Utils.getDateTime(bean.getTaken_at()));
                            bean.setHasNewStatus(msgManager.getDisputeStatus(bean.getId()));
                        }
                        // Filtering must follow the first loop, since state is only set there;
                        // NONE-state disputes never reach the subscriber.
                        Iterator<DisputeData> iterator = disputeDataBeans.iterator();
                        while (iterator.hasNext()) {
                            DisputeData bean = iterator.next();
                            if (bean.getState() == DisputeState.NONE) {
                                iterator.remove();
                            }
                        }
                        // Collections.sort is stable, so after flagged disputes move first, the
                        // server's order is kept within each group.
                        Collections.sort(disputeDataBeans, msgComparator);
                    }
                });
        ApiManager.getInstance().toSubscribe(observable, subscriber);
    }

    @Override
    public void getAllDispute(Subscriber subscriber) {
        // Requests every dispute with type "all"; the enrichment, filtering and sort repeat
        // getDisputeList's, so a change to one needs matching in the other to keep them
        // consistent.
        Observable observable = ApiManager.getInstance().createService(DisputeApi.class).getDisputeList("all")
                .map(new HttpResultFunc<List<DisputeData>>())
                .doOnNext(new Action1<List<DisputeData>>() {
                    @Override
                    public void call(List<DisputeData> disputeDataBeans) {
                        MsgManager msgManager = MsgManager.getInstance(App.getContext());
                        for (DisputeData bean : disputeDataBeans) {
                            initImageList(bean);
                            bean.setState(DisputeState.valueOf(bean.getUser_status()));
                            bean.setCreatedTime(Utils.getFullTimeInterval(bean.getCreated_at()));
                            bean.setAuditedTime(Utils.getDateTime(bean.getAudited_at()));
                            bean.setUpdatedTime(Utils.getDateTime(bean.getUpdated_at()));
                            bean.setTakenTime(Utils.getDateTime(bean.getTaken_at()));
                            bean.setHasNewStatus(msgManager.getDisputeStatus(bean.getId()));
                        }
                        Iterator<DisputeData> iterator = disputeDataBeans.iterator();
                        while (iterator.hasNext()) {
                            DisputeData bean = iterator.next();
                            if (bean.getState() == DisputeState.NONE) {
                                iterator.remove();
                            }
                        }
                        Collections.sort(disputeDataBeans, msgComparator);
                    }
                })
                .map(new Func1<List<DisputeData>, Map<DisputeType, List<DisputeData>>>() {
                    @Override
                    public Map<DisputeType, List<DisputeData>> call(List<DisputeData> disputeDatas) {
                        // ALL holds the whole sorted list itself, not a copy; the six other
                        // buckets are created empty up front, so each key is present even when no
                        // dispute falls in it.
                        Map<DisputeType, List<DisputeData>> listMap = new HashMap<>();
                        listMap.put(DisputeType.ALL, disputeDatas);
                        listMap.put(DisputeType.PENDING, new ArrayList<DisputeData>());
                        listMap.put(DisputeType.ACCEPTED, new ArrayList<DisputeData>());
                        listMap.put(DisputeType.AUDITED, new ArrayList<DisputeData>());
                        listMap.put(DisputeType.COMPENSATED, new ArrayList<DisputeData>());
                        listMap.put(DisputeType.DONE, new ArrayList<DisputeData>());
                        listMap.put(DisputeType.CANCELED, new ArrayList<DisputeData>());

                        for (DisputeData disputeData : disputeDatas) {
                            // A dispute whose state maps to a null type appears only under ALL;
                            // the per-state buckets keep the sorted order.
                            DisputeType type = disputeData.getState().toDisputeType();
                            if (type != null) {
                                listMap.get(type).add(disputeData);
                            }
                        }
                        return listMap;
                    }
                });
        ApiManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * Rebuilds the display image list from the six pic fields in order, skipping null or empty
     * ones, e.g. pic1 "a", pic2 "", pic3 "c" gives [a, c].
     */
    private void initImageList(DisputeData bean) {
        ArrayList<String> images = bean.getImages();
        if (images == null)
            images = new ArrayList<>();
        // Clearing first means a bean processed again does not collect the same pictures twice.
        images.clear();
        if (!TextUtils.isEmpty(bean.getPic1())) images.add(bean.getPic1());
        if (!TextUtils.isEmpty(bean.getPic2())) images.add(bean.getPic2());
        if (!TextUtils.isEmpty(bean.getPic3())) images.add(bean.getPic3());
        if (!TextUtils.isEmpty(bean.getPic4())) images.add(bean.getPic4());
        if (!TextUtils.isEmpty(bean.getPic5())) images.add(bean.getPic5());
        if (!TextUtils.isEmpty(bean.getPic6())) images.add(bean.getPic6());
        bean.setImages(images);

        // Gathers the non-empty proxy_pic1 to proxy_pic6 values, appending them in order onto
        // whatever list the bean already holds.
        ArrayList<String> proxImages = bean.getProxImages();
        if (proxImages == null)
            proxImages = new ArrayList<>();
        if (!TextUtils.isEmpty(bean.getProxy_pic1()))
            proxImages.add(bean.getProxy_pic1());
        if (!TextUtils.isEmpty(bean.getProxy_pic2()))
            proxImages.add(bean.getProxy_pic2());
        if (!TextUtils.isEmpty(bean.getProxy_pic3()))
            proxImages.add(bean.getProxy_pic3());
        if (!TextUtils.isEmpty(bean.getProxy_pic4()))
            proxImages.add(bean.getProxy_pic4());
        if (!TextUtils.isEmpty(bean.getProxy_pic5()))
            proxImages.add(bean.getProxy_pic5());
        if (!TextUtils.isEmpty(bean.getProxy_pic6()))
            proxImages.add(bean.getProxy_pic6());
        bean.setProxImages(proxImages);
    }

    @Override
    public void cancelDispute(int id, Subscriber subscriber) {
        // Not mapped through HttpResultFunc, so the subscriber receives the raw response; a 500 ms
        // debounce delivers only the last of rapid items.
        Observable observable = ApiManager.getInstance().createService(DisputeApi.class).cancelDispute(id)
                .debounce(500, TimeUnit.MILLISECONDS);
        ApiManager.getInstance().toSubscribe(observable, subscriber);
    }

    @Override
    public void deleteDispute(int disputeId, Subscriber subscriber) {
        Observable observable = ApiManager.getInstance().createService(DisputeApi.class).deleteDispute(disputeId)
                .debounce(500, TimeUnit.MILLISECONDS);
        ApiManager.getInstance().toSubscribe(observable, subscriber);
    }

    @Override
    public void sendPosition(int id, double latitude, double longitude, Subscriber subscriber) {
        // Also passes on raw responses, with a 600 ms debounce; claimCash below follows the same
        // pattern.
        Observable observable = ApiManager.getInstance().createService(DisputeApi.class).sendPosition(id, latitude, longitude)
                .debounce(600, TimeUnit.MILLISECONDS);
        ApiManager.getInstance().toSubscribe(observable, subscriber);
    }

    @Override
    public void claimCash(int id, float cash, Subscriber subscriber) {
        Observable observable = ApiManager.getInstance()
                .createService(DisputeApi.class).claimCash(id, cash)
                .debounce(600, TimeUnit.MILLISECONDS);
        ApiManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * Orders disputes with a pending new status ahead of those without and returns 0 when both
     * flags match, e.g. flags [false, true, false] sort to [true, false, false].
     */
    private static class MsgComparator implements Comparator<DisputeData> {

        @Override
        public int compare(DisputeData lhs, DisputeData rhs) {
            // A positive result puts rhs first: only rhs flagged gives 1, only lhs flagged gives
            // -1.
            return rhs.isHasNewStatus() && !lhs.isHasNewStatus() ? 1 :
                    (!rhs.isHasNewStatus() && lhs.isHasNewStatus() ? -1 : 0);
        }
    }
}
