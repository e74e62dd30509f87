/*
 * Declares the Retrofit endpoints behind the home helper: each method becomes a form-encoded POST
 * to the client's base URL itself, since @POST(".") resolves to that URL, and the api field names
 * the server operation. Arguments map onto form fields named params[...], plus apiVersion where
 * given, and Retrofit leaves out any @Field whose value is null. Several requests come as a pair
 * with identical fields that differ only in a Cache-Control header of write or read, and some
 * carry a urlname header of advert. Each call returns a cold RxJava Observable that starts the
 * request on subscription.
 */
package com.pelrodex.home.net;

import com.evvenix.net.Result;
import com.pelrodex.advert.entity.AdvertDetailBean;
import com.pelrodex.common.entity.GameTemplateBean;
import com.pelrodex.home.main.activity.fragments.fragmentme.usertask.BeanNewUserTask;
import com.pelrodex.home.main.activity.fragments.fragmentme.usertask.BeanWelFareTask;
import com.pelrodex.home.main.activity.fragments.fragmentmessage.BeanFragmentMessageItem;
import com.pelrodex.home.main.activity.fragments.fragmentmessage.BeanFragmentMessageTab;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.BeanRecommen;
import com.pelrodex.home.main.activity.startquestion.BeanFristInQuestion;
import com.pelrodex.home.main.activity.startquestion.BeanQuestion;
import com.pelrodex.home.main.entity.AgreementBean;
import com.pelrodex.home.main.entity.AppFlashBean;
import com.pelrodex.user.mine.entity.MyMessageBean;
import com.pelrodex.lol.activitys.activitysucai.BeanBizhi;
import com.pelrodex.router.entity.BooleanBean;
import com.pelrodex.router.entity.ChoiceGameBean;
import com.pelrodex.user.loltask.bean.TaskDetailBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface IHomeNetService {

    @Headers("urlname:advert")
    @FormUrlEncoded
    @POST(".")
    Observable<Result<List<AdvertDetailBean>>> getSplashAdvert(@FieldMap Map<String, String> params);

    /**
     * 获取应用开屏图
     *
     * @param api splashscreen.getimage
     * @return 开屏图地址
     */
    @FormUrlEncoded
    @POST(".")
    Observable<Result<AppFlashBean>> getAppFlash(@Field("api") String api);

    /*
    获取推荐数据
     */
    @FormUrlEncoded
    @POST(".")
    Observable<Result<BeanRecommen>> getRecommenList(@Field("api") String api, @Field("params[game_alias]") String alias);

    /**
     * 获取有帮助反馈数据
     *
     * @param api mixture.feedback
     */
    @FormUrlEncoded
    @POST(".")
    Observable<Result<Object>> subHelpful(@Field("api") String api, @Field("params[game_alias]") String alias, @Field("params[option]") String option);

    /**
     * 新人任务
     * api:   taskcenter.list
     */
    @FormUrlEncoded
    @POST(".")
    Observable<Result<List<BeanNewUserTask>>> getNewUserTask(@Field("api") String api);

    /**
     * Sends only the api name and params[game_alias]; the response is read as a Result of
     * BooleanBean rather than the plain Boolean used by saveChoiceGame.
     */
    @FormUrlEncoded
    @POST(".")
    Observable<Result<BooleanBean>> reportTaskCenterShare(@Field("api") String api, @Field("params[game_alias]") String alias);

    /*
    获取消息tab
     */
    @Headers("Cache-Control:write")
    @FormUrlEncoded
    @POST(".")
    Observable<Result<List<BeanFragmentMessageTab>>> getMessageTab(@Field("api") String api, @Field("params[alias]") String alias);

    /*
        获取消息tab 缓存
         */
    @Headers("Cache-Control:read")
    @FormUrlEncoded
    @POST(".")
    Observable<Result<List<BeanFragmentMessageTab>>> getMessageTabCache(@Field("api") String api, @Field("params[alias]") String alias);

    /**
     * Same api, alias field and write header as getMessageTab, but the return type is a bare
     * Object, so the converter is asked for an untyped body instead of a Result of tab beans.
     */
    @Headers("Cache-Control:write")
    @FormUrlEncoded
    @POST(".")
    Observable<Object> getMessageTabt(@Field("api") String api, @Field("params[alias]") String alias);

    /**
     * 获取消息内容数据
     *
     * @param api       recommend.list
     * @param tag_id    标签id
     * @param page_size 页大小
     * @param last_id   上一页最后的id
     */
    @Headers("Cache-Control:write")
    @FormUrlEncoded
    @POST(".")
    Observable<Result<List<BeanFragmentMessageItem>>> getMessageItemTabList(@Field("api") String api, @Field("apiVersion") String v3, @Field("params[tag_id]") String tag_id, @Field("params[page_size]") String page_size, @Field("params[last_id]") String last_id, @Field("params[game_alias]") String user_id);

    /**
     * 获取消息内容数据 缓存
     *
     * @param api       recommend.list
     * @param tag_id    标签id
     * @param page_size 页大小
     * @param last_id   上一页最后的id
     */
    @Headers("Cache-Control:read")
    @FormUrlEncoded
    @POST(".")
    Observable<Result<List<BeanFragmentMessageItem>>> getMessageItemTabListCache(@Field("api") String api, @Field("apiVersion") String v3, @Field("params[tag_id]") String tag_id, @Field("params[page_size]") String page_size, @Field("params[last_id]") String last_id, @Field("params[game_alias]") String user_id);

    /**
     * 获取提问的问题
     *
     * @param api question.list
     * @return 问题列表
     */
    @FormUrlEncoded
    @POST(".")
    Observable<Result<List<BeanFristInQuestion>>> getFirstInQuestion(@Field("api") String api, @Field("params[game_alias]") String userId);


    /**
     * 获取壁纸 / 临神
     */
    @FormUrlEncoded
    @POST(".")
    Observable<Result<List<BeanBizhi>>> getBizhi(@Field("api") String api, @Field("params[lastId]") String lastId, @Field("params[type]") String type);

    /**
     * 获取新版的 用户协议
     *
     * @param api document.getone
     * @return 用户协议详情
     */
    @FormUrlEncoded
    @POST(".")
    Observable<Result<AgreementBean>> getNewAgreement(@Field("api") String api, @Field("params[doc_type]") String type);

    /**
     * 提交提问
     *
     * @param api      question.form
     * @param fieldMap 以 params[key] 形式提交的答案
     * @return 提交结果
     */
    @FormUrlEncoded
    @POST(".")
    Observable<Result<BeanQuestion>> submitQuestion(@Field("api") String api, @Field("params[game_alias]") String userId, @FieldMap Map<String, String> fieldMap);

    /**
     * Carries the urlname:advert header like getSplashAdvert and sends ads_version, imei and
     * androidId as separate params fields; a null device id drops its field from the body rather
     * than sending an empty value.
     */
    @FormUrlEncoded
    @Headers("urlname:advert")
    @POST(".")
    Observable<Result<List<BeanWelFareTask>>> getWelFareTask(@Field("api") String api, @Field("params[ads_version]") String version, @Field("params[imei]") String imei, @Field("params[androidId]") String androidId);


    @FormUrlEncoded
    @Headers("urlname:advert")
    @POST(".")
    Observable<Result<TaskDetailBean>> getGameDetail(@Field("api") String api, @Field("params[ads_version]") String version, @Field("params[imei]") String imei, @Field("params[androidId]") String androidId, @Field("params[gameId]") String gameId);

    /**
     * The second argument is sent as apiVersion, and readId is posted under
     * params[max_read_announcement_id], so the Java names and the field names differ.
     */
    @FormUrlEncoded
    @POST(".")
    Observable<Result<List<MyMessageBean>>> getMyMessageList(@Field("api") String api, @Field("apiVersion") String a2, @Field("params[game_alias]") String gameAlias, @Field("params[installTime]") String installTime, @Field("params[max_read_announcement_id]") String readId);

    /**
     * 获取工具模板数据
     */
    @Headers("Cache-Control:write")
    @FormUrlEncoded
    @POST(".")
    Observable<Result<GameTemplateBean>> getToolsData(@Field("api") String api, @Field("params[game_alias]") String gameAlias);

    /**
     * 获取工具模板数据 缓存
     */
    @Headers("Cache-Control:read")
    @FormUrlEncoded
    @POST(".")
    Observable<Result<GameTemplateBean>> getToolsDataCache(@Field("api") String api, @Field("params[game_alias]") String gameAlias);

    /**
     * 用户选择的游戏排序列表
     * api follow.gamelist
     */
    @FormUrlEncoded
    @POST(".")
    Observable<Result<List<ChoiceGameBean>>> getChoiceGame(@Field("api") String api);

    /**
     * 保存排序后的游戏列表
     * api:   follow.savefollowedgames
     */
    @FormUrlEncoded
    @POST(".")
    Observable<Result<Boolean>> saveChoiceGame(@Field("api") String api, @Field("params[game_sort_list]") String gameAlias);

}
