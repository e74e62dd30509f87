/*
 * Retrofit declarations for the advert endpoints: each call is a form-encoded POST to the base URL
 * itself, carrying the urlname header set to advert, with the operation chosen by the api form
 * field.
 */
package com.pelrodex.advertnew.net;

import com.evvenix.net.Result;
import com.pelrodex.advert.entity.AdvertDetailBean;
import com.pelrodex.advertnew.BeanADConfig;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface INetADService {
    @POST(".")
    @FormUrlEncoded
    @Headers({"urlname:advert","Cache-Control:write"})
    Flowable<Result<BeanADConfig>> getAdConfig(@Field("api") String api, @Field("apiVersion") String apiVersion);
    /**
     * Sends the same fields as getAdConfig; only the Cache-Control header differs, read here
     * against write there, so any caching difference comes from how the client handles that
     * header.
     */
    @POST(".")
    @FormUrlEncoded
    @Headers({"urlname:advert","Cache-Control:read"})
    Flowable<Result<BeanADConfig>> getAdConfigCache(@Field("api") String api, @Field("apiVersion") String apiVersion);

    @POST(".")
    @FormUrlEncoded
    @Headers({"urlname:advert"})
    Flowable<Result<List<AdvertDetailBean>>> getNewsAdvert(@FieldMap Map<String, String> params);

    @POST(".")
    @FormUrlEncoded
    @Headers({"urlname:advert"})
    Flowable<Result<List<AdvertDetailBean>>> getSplashAdvert(@Field("api") String api, @Field("params[ads_position_info][position]") String position);
}
