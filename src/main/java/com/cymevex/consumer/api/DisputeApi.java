/*
 * Retrofit interface for disputes. It lists the user's disputes and partner merchants, and creates
 * a dispute against a partner or non-partner merchant. It also reads dispute categories and
 * cancels, deletes, claims compensation for or reports a position on a dispute by its id. Each
 * call returns an RxJava Observable of the server's HttpResult wrapper.
 */
package com.cymevex.consumer.api;

import com.cymevex.api.HttpResult;
import com.cymevex.consumer.bean.CategoryBean;
import com.cymevex.consumer.bean.DisputeData;
import com.cymevex.consumer.bean.MerchantBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The two create calls are multipart and take every value as an okhttp RequestBody, so callers
 * must wrap plain text before calling. They differ only in naming the merchant by merchant_id or
 * by merchant_name. Any extra parts go in the PartMap, whose keys become the part names. The list
 * call sends type as a request header, while the merchant list sends it as a query parameter.
 * Cancel, claim, delete and position are form-encoded POSTs keyed by the int dispute id. claimCash
 * adds a float amount, and sendPosition adds lat and lng as doubles.
 */
public interface DisputeApi {
    //我的纠纷列表
    @GET("v1/dispute/user_my_list")
    Observable<HttpResult<List<DisputeData>>> getDisputeList(@Header("type") String type);

    //商户列表
    @GET("v1/dispute/merchant_list")
    Observable<HttpResult<List<MerchantBean>>> getPartnerMerchant(@Query("type") String type);

    //发起纠纷
    @Multipart
    @POST("v1/dispute/user_create")
    Observable<HttpResult> disputePartner(@Part("category_id") RequestBody id,
                                          @Part("merchant_id") RequestBody merchant_id,
                                          @Part("merchant_address") RequestBody address,
                                          @Part("lat") RequestBody lat,
                                          @Part("lng") RequestBody lng,
                                          @Part("city") RequestBody city,
                                          @Part("amount") RequestBody amount,
                                          @Part("dispute_detail") RequestBody detail,
                                          @PartMap() Map<String, RequestBody> map);

    //发起非合作商家纠纷
    @Multipart
    @POST("v1/dispute/user_create_temp")
    Observable<HttpResult> disputeNonPartner(@Part("category_id") RequestBody id,
                                             @Part("merchant_name") RequestBody name,
                                             @Part("merchant_address") RequestBody address,
                                             @Part("lat") RequestBody lat,
                                             @Part("lng") RequestBody lng,
                                             @Part("city") RequestBody city,
                                             @Part("amount") RequestBody amount,
                                             @Part("dispute_detail") RequestBody detail,
                                             @PartMap() Map<String, RequestBody> map);


    //纠纷类型
    @GET("v1/dispute/category")
    Observable<HttpResult<List<CategoryBean>>> getCategory();

    //用户取消纠纷
    @FormUrlEncoded
    @POST("v1/dispute/user_cancel")
    Observable<HttpResult> cancelDispute(@Field("id") int id);

    //用户领取纠纷补偿金
    @FormUrlEncoded
    @POST("v1/dispute/user_claim_cash")
    Observable<HttpResult> claimCash(@Field("id") int id, @Field("amount") float amount);

    //用户删除纠纷
    @FormUrlEncoded
    @POST("v1/dispute/user_delete")
    Observable<HttpResult> deleteDispute(@Field("id") int id);

    //用户纠纷发轨迹
    @FormUrlEncoded
    @POST("v1/dispute/user_send_pos")
    Observable<HttpResult> sendPosition(@Field("id") int id,
                                        @Field("lat") double lat,
                                        @Field("lng") double lng);
}
