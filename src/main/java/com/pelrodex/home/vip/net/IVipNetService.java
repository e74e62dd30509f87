/*
 * Retrofit interface for the VIP endpoints. Every method posts a form-encoded body to the relative
 * URL "." with the header urlname:user. The api field names the server operation, and arguments go
 * in params[...] fields; VipNetHelper fills in the operation names. Each call returns a Flowable
 * that emits a Result wrapping the typed payload.
 */
package com.pelrodex.home.vip.net;

import com.evvenix.net.Result;
import com.pelrodex.home.vip.bean.VipBuyBean;
import com.pelrodex.home.vip.bean.VipBuyStateBean;
import com.pelrodex.home.vip.bean.VipGoodsBean;
import com.pelrodex.home.vip.bean.VipInfoDetailBean;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface IVipNetService {
    @FormUrlEncoded
    @Headers("urlname:user")
    @POST(".")
    Flowable<Result<VipInfoDetailBean>> getVipStateInfo(@Field("api") String api);

    @FormUrlEncoded
    @Headers("urlname:user")
    @POST(".")
    Flowable<Result<List<VipGoodsBean.VipGoodsDetailBean>>> getVipGoods(@Field("api") String api);

    @FormUrlEncoded
    @Headers("urlname:user")
    @POST(".")
    Flowable<Result<VipBuyBean.VipBuyDetailBean>> buyVip(@Field("api") String api,@Field("params[app_id]") String app_id,
                                             @Field("params[bonus_num]") String bonus_num,@Field("params[bonus_type]") String bonus_type,
                                             @Field("params[duration]") String duration,
                                             @Field("params[payment_type]") String payment_type,
                                             @Field("params[product_id]") String product_id,
                                             @Field("params[rmb]") String rmb);

    //vip购买结果查询
    @FormUrlEncoded
    @Headers("urlname:user")
    @POST(".")
    Flowable<Result<VipBuyStateBean>> checkBuyVipResult(@Field("api") String api,
                                                         @Field("params[client_pay_status]") String client_pay_status,
                                                         @Field("params[order_id]") String order_id,
                                                         @Field("params[payment_type]") String payment_type,
                                             @Field("params[signature]") String signature);

    //游包会入口访问上报
    @FormUrlEncoded
    @Headers("urlname:user")
    @POST(".")
    Flowable<Result<String>> enterVipReport(@Field("api") String api);

}
