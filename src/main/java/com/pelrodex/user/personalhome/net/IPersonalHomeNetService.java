/*
 * Retrofit interface for the personal-home endpoints. Every method is a form-encoded POST to the
 * base URL itself ("."), and the api and apiVersion fields name the operation, as the values
 * passed by PersonalHomeNetHelper show. The other arguments go out as params[...] form fields.
 * Each method returns an RxJava Flowable wrapping a Result of the response bean, so no request is
 * sent until something subscribes.
 */
package com.pelrodex.user.personalhome.net;

import com.evvenix.net.Result;
import com.pelrodex.user.personalhome.bean.CommonSuccessBean;
import com.pelrodex.user.personalhome.bean.PersonalHomeListBean;
import com.pelrodex.user.personalhome.bean.SummonerInfoBean;
import com.pelrodex.user.personalhome.bean.SummonerOptionBean;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IPersonalHomeNetService {

    /**
     * 用户召唤师更新
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<CommonSuccessBean>> saveUserGameData(@Field("api") String api, @Field("apiVersion") String apiVersion,
                                                             @Field("params[game_alias]") String game_alias,
                                                             @Field("params[nickname]") String nickname,
                                                             @Field("params[level]") String levelAliasId,
                                                             @Field("params[pref_lane]") String lane,
                                                             @Field("params[rank]") String rank,
                                                             @Field("params[server]") String serverAliasId,
                                                             @Field("params[tft_rank]") String tftData
    );

    /**
     * 获取游戏数据
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<SummonerInfoBean>> getUserGameData(@Field("api") String api, @Field("apiVersion") String apiVersion,
                                                        @Field("params[game_alias]") String gameAlias,
                                                        @Field("params[target_user_id]") String targetUserId
    );

    /**
     * 获取游戏数据选项
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<SummonerOptionBean>>> getUserGameDataOptions(@Field("api") String api, @Field("apiVersion") String apiVersion,
                                                                 @Field("params[game_alias]") String gameAlias
    );

    /**
     * 用户列表
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<PersonalHomeListBean>>> getMyFavtopic(@Field("api") String api,
                                                                  @Field("apiVersion") String apiVersion,
                                                                  @Field("params[game_alias]") String game_alias,
                                                                  @Field("params[pageSize]") String pageSize,
                                                                  @Field("params[page]") String page,
                                                                  @Field("params[user_id]") String user_id
    );

}
