/*
 * Retrofit interface with one GET that returns the list of available cities.
 */
package com.cymevex.consumer.api;

import com.cymevex.api.HttpResult;
import com.cymevex.consumer.bean.CityBean;

import java.util.List;

import retrofit2.http.GET;

import rx.Observable;

public interface InitApi {
  //可用城市列表
  @GET("v1/etc/available_cities")
  Observable<HttpResult<List<CityBean>>> getAvailableCities();
}
