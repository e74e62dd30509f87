/*
 * A single enum instance wraps ITaskNetService. Each method fills in the fixed api name the
 * endpoint expects and returns the Flowable unchanged. Nothing is sent until a caller subscribes.
 * Two methods add values from outside their arguments: getTask reads the device id from
 * SystemUtil2, and gainReward reads a value from AppStateUtil. upLoadImage adds nothing, so the
 * map it is given must already hold the api name.
 */
package com.pelrodex.user.loltask.ui.net;

import android.content.Context;

import com.evvenix.net.ApiClient;
import com.evvenix.net.Result;
import com.pelrodex.base.util.AppStateUtil;
import com.pelrodex.base.util.SystemUtil2;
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

/**
 * 任务页的请求：与 UserNetHelper 一样经 ApiClient 的 Retrofit 发出，每个方法定下 api 名后把参数交给 ITaskNetService。
 */
public enum TaskHelper {
    /**
     * Having one enum constant gives a single shared TaskHelper. It is created when the enum class
     * is first used.
     */
    INSTANCE;

    /**
     * The service proxy is built once, while the enum initialises, from ApiClient's Retrofit.
     * ApiClient must therefore be usable before TaskHelper is first touched.
     */
    ITaskNetService mTaskNetService = ApiClient.getInstance().getRetrofit().create(ITaskNetService.class);

    /** 新手与日常任务，参数为 null 时不筛选 */
    public Flowable<Result<List<TaskListBean.TaskMasterBean>>> getTaskList(String game, String type, String lastId) {
        // The three filter arguments are passed through unchanged. A null in any of them just
        // omits that field.
        return mTaskNetService.getTaskList("taskcenter.list", game, type, lastId);
    }

    /** 福利专区的手游任务 */
    public Flowable<Result<List<TaskAdvertListBean.TaskAdvertDetailBean>>> getTaskAdvertList(String width, String lastId, String height, String version) {
        // The argument order is kept exactly as ITaskNetService declares it: width, lastId,
        // height, version.
        return mTaskNetService.getTaskAdvertList("mobile.mobilegametasklist", width, lastId, height, version);
    }

    public Flowable<Result<TaskDetailBean>> getTaskDetailData(String deviceId, String gameId, String clientInfo, String version) {
        // The deviceId argument fills the imei field of the request.
        return mTaskNetService.getTaskDetailData("mobile.mobilegametaskdetail", deviceId, gameId, clientInfo, version);
    }

    /** 领取手游任务 */
    public Flowable<Result<String>> getTask(String gameId, String targetRemain, Context context) {
        // The device id comes from SystemUtil2 using the given Context. Callers only supply the
        // game id and targetRemain.
        return mTaskNetService.getTask("mobile.receivetask", gameId, targetRemain, SystemUtil2.getDeviceId(context));
    }

    /** 追加任务 */
    public Flowable<Result<AdditionalBean.TaskItemsHolder>> getAdditional(String overviewId, String targetId) {
        return mTaskNetService.getAdditional("mobile.additionaltask", overviewId, targetId);
    }

    /** 领取任务奖励，rewardType 为 "a"、"b" 或 ""，回答是给用户看的文字 */
    public Flowable<Result<String>> getReward(String idType, String deviceId, String gameId, String taskId, String rewardType) {
        // Unlike getTask, the caller must supply deviceId itself, along with the other four
        // values.
        return mTaskNetService.getReward("mobile.gainreward", idType, deviceId, gameId, taskId, rewardType);
    }

    /** 提交任务截图，params 的键为 params[...] */
    public Flowable<Result<String>> uploadTaskPic(Map<String, String> params) {
        // Only the api name is added. Every other field comes from the keys already in the map.
        return mTaskNetService.uploadTaskPic("mobile.uploadtaskpic", params);
    }

    /** 上传一张图片，params 里带 api 与文件 part */
    public Flowable<Result<BeanUploadImage>> upLoadImage(Map<String, RequestBody> params) {
        // No api name is added here. An upload whose map lacks the api part goes out without one.
        return mTaskNetService.upLoadImage(params);
    }

    /** 每日赚掌币列表 */
    public Flowable<Result<List<FreeCoinDetailBean>>> getRewardCoinsList() {
        // This request takes no parameters beyond its api name.
        return mTaskNetService.getRewardCoinsList("taskcenter.freecoinlist");
    }

    public Flowable<Result<Boolean>> getFreeCoin(String id) {
        // The id is passed as given. The Boolean in the reply reports whether the coin was
        // received.
        return mTaskNetService.getFreeCoin("taskcenter.receivefreecoin", id);
    }

    /** 任务提醒是否订阅，value 1 为订阅 */
    public Flowable<Result<IntValueBean>> getTaskSub() {
        return mTaskNetService.getTaskSub("taskcenter.getsubscribe");
    }

    public Flowable<Result<IntValueBean>> setTaskSub(String value) {
        // The value is sent as a string, for example "1".
        return mTaskNetService.setTaskSub("taskcenter.setsubscribe", value);
    }

    /** 看完激励视频后领奖 */
    public Flowable<Result<VideoRewardInfoBean>> gainReward() {
        // The game_alias field is filled from AppStateUtil.getSignature(), not from an argument.
        return mTaskNetService.gainReward("videoad.gainreward", AppStateUtil.getSignature());
    }
}
