/*
 * Retrofit interface for the user's account: balance, cash-out and quota histories, balance and
 * quota reads, and cash withdrawal. Each call returns an RxJava Observable of the HttpResult
 * wrapper.
 */
package com.cymevex.consumer.api;

import com.cymevex.api.HttpResult;
import com.cymevex.consumer.bean.BalanceDataBean;
import com.cymevex.consumer.bean.BalanceRecordBean;
import com.cymevex.consumer.bean.CashRecordBean;
import com.cymevex.consumer.bean.QuotaDataBean;
import com.cymevex.consumer.bean.QuotaRecordBean;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface AccountApi {
  @GET("v1/user/balance_records")
  Observable<HttpResult<List<BalanceRecordBean>>> getBalanceRecord();

  @GET("v1/user/cash_records")
  Observable<HttpResult<List<CashRecordBean>>> getCashRecord();

  @GET("v1/user/quota_records")
  Observable<HttpResult<List<QuotaRecordBean>>> getQuotaRecord();

  /**
   * Same endpoint as getQuotaData. Only the bean that the response body is parsed into differs.
   */
  @GET("v1/user/profile")
  Observable<HttpResult<BalanceDataBean>> getBalance();

  @GET("v1/user/profile")
  Observable<HttpResult<QuotaDataBean>> getQuotaData();

  /**
   * Sends the password, amount and details as form fields. The result carries no typed data.
   */
  @FormUrlEncoded
  @POST("v1/user/cash_out")
  Observable<HttpResult> cashOut(@Field("cash_password") String pwd, @Field("cash_out_amount") float amount, @Field("details") String details);
}
