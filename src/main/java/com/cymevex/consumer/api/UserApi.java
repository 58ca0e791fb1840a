/*
 * Retrofit interface for user accounts. It covers check-in, login and registration, reading and
 * editing the profile, changing the login and cash passwords, the forgot-and-reset password flows,
 * and registering a push id. Six calls share the v1/user/profile path. GET reads the profile, and
 * each PUT changes only the attributes named by its own fields or parts.
 */
package com.cymevex.consumer.api;

import com.cymevex.api.HttpResult;
import com.cymevex.bean.SessionBean;
import com.cymevex.bean.TokenBean;
import com.cymevex.consumer.bean.CheckInBean;
import com.cymevex.consumer.bean.ProfileBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import rx.Observable;

/**
 * The forgot calls send a mobile number, SMS code and app key and return a TokenBean. The reset
 * calls take a token, as returned there, together with the new password. updateAvatar embeds the
 * filename in the part name string, so Retrofit emits a file-style part named avatar. The
 * multipart profile calls take RequestBody values, so callers wrap text and image bytes before
 * calling.
 */
public interface UserApi {
  /**
   * Returns the list of check-in records, each with a date and a bonus.
   */
  @GET("v1/etc/sign_in/")
  Observable<HttpResult<List<CheckInBean>>> getCheckIn();

  /**
   * Checks in with a body-less POST and returns a single CheckInBean.
   */
  @POST("v1/etc/sign_in")
  Observable<HttpResult<CheckInBean>> CheckIn();

  //登录
  @FormUrlEncoded
  @POST("v1/user/login")
  Observable<HttpResult<SessionBean>> login(@Field("mobile_no") String mobile_no,
                                            @Field("password") String pwd);

  //注册
  @FormUrlEncoded
  @POST("v1/user/create")
  Observable<HttpResult<SessionBean>> createUser(@Field("mobile_no") String mobile_no,
                                                 @Field("password") String pwd,
                                                 @Field("sms_code") String sms_code,
                                                 @Field("sms_appkey") String sms_appkey,
                                                 @Field("ref_mobile_no") String ref_mobile);

  //获取个人信息
  @GET("v1/user/profile")
  Observable<HttpResult<ProfileBean>> getProfile();

  //修改个人信息
  @Multipart
  @PUT("v1/user/profile")
  Observable<HttpResult<ProfileBean>> updateProfile(@PartMap Map<String, RequestBody> map);

  //修改资料中头像
  @Multipart
  @PUT("v1/user/profile")
  Observable<HttpResult<ProfileBean>> updateAvatar(@Part("avatar\";filename=\"avatar\"") RequestBody raw);

  //设置支付密码
  @FormUrlEncoded
  @PUT("v1/user/profile")
  Observable<HttpResult> setPayWord(@Field("cash_password") String pwd);

  //修改密码
  @FormUrlEncoded
  @PUT("v1/user/profile")
  Observable<HttpResult> changePassword(@Field("old_password") String old,
                                        @Field("password") String pwd);

  //修改支付密码
  @FormUrlEncoded
  @PUT("v1/user/profile")
  Observable<HttpResult> changePayWord(@Field("old_cash_password") String oldPwd,
                                          @Field("cash_password") String cashPwd);

  //忘记登录密码
  @FormUrlEncoded
  @POST("v1/user/forget_password")
  Observable<HttpResult<TokenBean>> forgetPassword(@Field("mobile_no") String mobile_no,
                                                   @Field("sms_code") String sms_code,
                                                   @Field("sms_appkey") String appkey);


  //忘记支付密码
  @FormUrlEncoded
  @POST("v1/user/forget_cash_password")
  Observable<HttpResult<TokenBean>> forgetCashWord(@Field("mobile_no") String mobile_no,
                                                   @Field("sms_code") String sms_code,
                                                   @Field("sms_appkey") String appkey);

  //重置登录密码
  @FormUrlEncoded
  @PUT("v1/user/reset_password")
  Observable<HttpResult> resetPassword(@Field("token") String token,
                                       @Field("password") String pwd);

  //重置支付密码
  @FormUrlEncoded
  @PUT("v1/user/reset_cash_password")
  Observable<HttpResult> resetCashPassword(@Field("token") String token,
                                           @Field("password") String cashPwd);

  //推送
  @FormUrlEncoded
  @POST("v1/etc/reg_id")
  Observable<HttpResult> setRegId(@Field("reg_id") String reg_id);

}
