/*
 * Retrofit interface for home content: a paged news list and the rotating ad list.
 */
package com.cymevex.consumer.api;

import com.cymevex.api.HttpResult;
import com.cymevex.api.PageHttpResult;
import com.cymevex.consumer.bean.AdBean;
import com.cymevex.consumer.bean.NewsHolder;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface NewsApi {
  /**
   * The page number is sent as a string query parameter.
   */
  @GET("v1/etc/news_list")
  Observable<PageHttpResult<NewsHolder>> getNews(@Query("page") String page);

  @GET("v1/etc/home_rotate")
  Observable<HttpResult<List<AdBean>>> getAds();
}
