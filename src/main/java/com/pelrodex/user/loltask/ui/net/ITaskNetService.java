/*
 * Declares the task-screen endpoints for Retrofit. Each method returns an RxJava Flowable of the
 * network library's Result, which holds the data type named in its generics. The mobile task
 * methods carry the urlname header, while the task-centre, coin, subscription and image-upload
 * methods do not. The form methods send the api name as a plain field. upLoadImage is multipart
 * and has no separate api field. TaskHelper supplies the api names, so callers work through
 * TaskHelper rather than calling this interface directly.
 */
package com.pelrodex.user.loltask.ui.net;

import com.evvenix.net.Result;
import com.pelrodex.user.loltask.bean.AdditionalBean;
import com.pelrodex.user.loltask.bean.BeanUploadImage;
import com.pelrodex.user.loltask.bean.FreeCoinDetailBean;
import com.pelrodex.user.loltask.bean.IntValueBean;
import com.pelrodex.user.loltask.bean.TaskAdvertListBean;
import com.pelrodex.user.loltask.bean.TaskDetailBean;
import com.pelrodex.user.loltask.bean.TaskListBean;
import com.pelrodex.user.loltask.bean.VideoRewardInfoBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * 任务接口：与其他接口一样 POST 到 "."，由 api 字段选定方法，参数为 params[键]；手游任务（mobile.*）
 * 带 urlname:advert 头，走广告平台。值为 null 的字段不发送。
 */
public interface ITaskNetService {

    /**
     * This method sends no urlname header. The game and type filters and lastId are passed through
     * exactly as TaskHelper receives them.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<TaskListBean.TaskMasterBean>>> getTaskList(@Field("api") String api, @Field("params[game]") String game, @Field("params[type]") String type, @Field("params[last_id]") String lastId);

    /**
     * The parameter order is width, lastId, height, version. It does not follow the order width,
     * height, so two swapped string arguments would still compile but would fill the wrong fields.
     */
    @FormUrlEncoded
    @Headers("urlname:advert")
    @POST(".")
    Flowable<Result<List<TaskAdvertListBean.TaskAdvertDetailBean>>> getTaskAdvertList(@Field("api") String api, @Field("params[screen_width]") String width, @Field("params[last_id]") String lastId, @Field("params[screen_height]") String height, @Field("params[ads_version]") String version);

    /**
     * The imei field gets whatever id string the caller passes. TaskHelper passes its deviceId
     * argument here.
     */
    @FormUrlEncoded
    @Headers("urlname:advert")
    @POST(".")
    Flowable<Result<TaskDetailBean>> getTaskDetailData(@Field("api") String api, @Field("params[imei]") String imei, @Field("params[gameId]") String gameId, @Field("params[clientInfo]") String clientInfo, @Field("params[ads_version]") String version);

    /**
     * The data of the Result is a plain String, not a bean.
     */
    @FormUrlEncoded
    @Headers("urlname:advert")
    @POST(".")
    Flowable<Result<String>> getTask(@Field("api") String api, @Field("params[gameId]") String gameId, @Field("params[targetRemain]") String targetRemain, @Field("params[imei]") String imei);

    /**
     * Both ids are sent as strings. The reply is parsed into AdditionalBean.TaskItemsHolder.
     */
    @FormUrlEncoded
    @Headers("urlname:advert")
    @POST(".")
    Flowable<Result<AdditionalBean.TaskItemsHolder>> getAdditional(@Field("api") String api, @Field("params[overviewId]") String overviewId, @Field("params[targetId]") String targetId);

    /**
     * Six fields go out, and all of them come from the caller, including deviceId. Compare
     * getTask, where TaskHelper reads the device id itself.
     */
    @FormUrlEncoded
    @Headers("urlname:advert")
    @POST(".")
    Flowable<Result<String>> getReward(@Field("api") String api, @Field("params[idType]") String idType, @Field("params[deviceId]") String deviceId, @Field("params[gameId]") String gameId, @Field("params[taskId]") String taskId, @Field("params[rewardType]") String rewardType);

    /** params 已带 params[...] 键（taskId、pictures、mobileGameId ...） */
    @FormUrlEncoded
    @Headers("urlname:advert")
    @POST(".")
    Flowable<Result<String>> uploadTaskPic(@Field("api") String api, @FieldMap Map<String, String> params);

    /** 每个键是一个 part 的名字，api 也在其中 */
    @Multipart
    @POST(".")
    Flowable<Result<BeanUploadImage>> upLoadImage(@PartMap Map<String, RequestBody> params);

    /**
     * Only the api field is sent. The reply is a list of FreeCoinDetailBean.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<FreeCoinDetailBean>>> getRewardCoinsList(@Field("api") String api);

    /**
     * The data of the Result is a Boolean.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<Boolean>> getFreeCoin(@Field("api") String api, @Field("params[id]") String id);

    /**
     * This sends only the api field. The reply is read into IntValueBean.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<IntValueBean>> getTaskSub(@Field("api") String api);

    /**
     * The new value goes out as a string field. The reply uses the same IntValueBean shape as
     * getTaskSub.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<IntValueBean>> setTaskSub(@Field("api") String api, @Field("params[value]") String value);

    /**
     * The only parameter besides api is game_alias.
     */
    @FormUrlEncoded
    @Headers("urlname:advert")
    @POST(".")
    Flowable<Result<VideoRewardInfoBean>> gainReward(@Field("api") String api, @Field("params[game_alias]") String gameAlias);
}
