/*
 * Implements NewsModel over the NewsApi service from ApiManager. getNews keeps the whole paged
 * response so the subscriber can see pagination, and normalises that pagination first. getAds
 * unwraps its response through HttpResultFunc, and both methods hand their chain and the caller's
 * Subscriber to ApiManager.toSubscribe.
 */
package com.cymevex.consumer.model.imp;

import android.net.Uri;

import com.cymevex.api.HttpResultFunc;
import com.cymevex.api.PageHttpResult;
import com.cymevex.bean.PageBean;
import com.cymevex.consumer.api.ApiManager;
import com.cymevex.consumer.api.NewsApi;
import com.cymevex.consumer.bean.NewsHolder;
import com.cymevex.consumer.model.NewsModel;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class NewsModelImp implements NewsModel {
    @Override
    public void getNews(final String page, Subscriber subscriber) {
        NewsApi newsApi = ApiManager.getInstance().createService(NewsApi.class);
        Observable observable = newsApi
                .getNews(page)
                .doOnNext(new Action1<PageHttpResult<NewsHolder>>() {
                    @Override
                    public void call(PageHttpResult<NewsHolder> newsHolderPageHttpResult) {
                        // A missing pagination block is replaced with an empty PageBean, so
                        // subscribers can read it without a null check.
                        if (newsHolderPageHttpResult.getPagination() == null) {
                            PageBean pageBean = new PageBean();
                            newsHolderPageHttpResult.setPagination(pageBean);
                        } else {
                            String url = newsHolderPageHttpResult.getPagination().getUrl();
                            if (url != null) {
                                Uri uri = Uri.parse(url);
                                // The page is taken from the pagination url's page query
                                // parameter, e.g. a url ending ?page=3 gives "3"; it is null when
                                // the parameter is absent.
                                newsHolderPageHttpResult.getPagination().setPage(uri.getQueryParameter("page"));
                            }

                        }
                    }
                });
        ApiManager.getInstance().toSubscribe(observable, subscriber);
    }

    @Override
    public void getAds(Subscriber subscriber) {
        NewsApi newsApi = ApiManager.getInstance().createService(NewsApi.class);
        Observable observable = newsApi.getAds()
                .map(new HttpResultFunc<>());
        ApiManager.getInstance().toSubscribe(observable, subscriber);
    }
}
