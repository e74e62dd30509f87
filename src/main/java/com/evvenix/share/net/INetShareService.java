package com.evvenix.share.net;

import com.evvenix.net.Result;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 用于分享数据上报的网络服务
 */

public interface INetShareService {
    /**
     * 分享完成之后进行服务器上报
     * @param api
     * @param apiVersion
     * @param gameAlias
     * @param business
     * @param id
     * @param subBusiness
     * @return
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<Object>> shareOkSub(@Field("api") String api,
                                   @Field("apiVersion") String apiVersion,
                                   @Field("params[game_alias]") String gameAlias,
                                   @Field("params[business]") String business,
                                   @Field("params[id]") String id,
                                   @Field("params[sub_business]") String subBusiness);
}
