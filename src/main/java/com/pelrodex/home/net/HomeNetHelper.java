/*
 * Wraps the Retrofit home service in a single enum instance, so callers get each home-screen
 * request as an RxJava Observable without building form fields themselves. The constructor creates
 * the service once. Each method then fills in the fixed api name, any apiVersion or other constant
 * fields, and the value of AppStateUtil.getSignature() where a game alias is sent. Methods with
 * cached and uncached variants pick the matching service method, which differs only in its
 * Cache-Control header. Nothing here subscribes; callers choose threads and subscribe to the
 * returned Observable.
 */
package com.pelrodex.home.net;

import com.evvenix.net.Result;
import com.evvenix.net.ApiClient;
import com.pelrodex.advert.entity.AdvertDetailBean;
import com.pelrodex.base.BaseApplication;
import com.pelrodex.base.util.SystemUtil2;
import com.pelrodex.base.util.AppStateUtil;
import com.pelrodex.common.entity.GameTemplateBean;
import com.pelrodex.home.main.activity.fragments.fragmentme.usertask.BeanNewUserTask;
import com.pelrodex.home.main.activity.fragments.fragmentme.usertask.BeanWelFareTask;
import com.pelrodex.home.main.activity.fragments.fragmentmessage.BeanFragmentMessageItem;
import com.pelrodex.home.main.activity.fragments.fragmentmessage.BeanFragmentMessageTab;
import com.pelrodex.home.main.activity.fragments.fragmentmessage.fragmentmessageitem.FragmentMessageItem;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.BeanRecommen;
import com.pelrodex.home.main.activity.startquestion.BeanFristInQuestion;
import com.pelrodex.home.main.activity.startquestion.BeanQuestion;
import com.pelrodex.home.main.entity.AgreementBean;
import com.pelrodex.home.main.entity.AppFlashBean;
import com.pelrodex.user.mine.entity.MyMessageBean;
import com.pelrodex.lol.activitys.activitysucai.BeanBizhi;
import com.pelrodex.router.entity.ChoiceGameBean;
import com.pelrodex.user.loltask.bean.TaskDetailBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum HomeNetHelper {
    INSTANCE;

    private IHomeNetService mHomeNetService;

    HomeNetHelper() {
        // Runs once, when INSTANCE is first touched, so ApiClient must already hold a configured
        // Retrofit by then; an exception here fails enum initialization and leaves INSTANCE
        // unusable.
        mHomeNetService = ApiClient.getInstance().getRetrofit().create(IHomeNetService.class);
    }

    /*
    获取开屏广告
     */
    public Observable<Result<List<AdvertDetailBean>>> getFlashAdvert(Map<String, String> params) {
        // The caller's map becomes the whole form body unchanged; no api name is added here, so
        // every field, api included, has to come from the map.
        return mHomeNetService.getSplashAdvert(params);
    }

    /**
     * 获取应用开屏图
     *
     * @return 开屏图地址
     */
    public Observable<Result<AppFlashBean>> getAppFlash() {
        return mHomeNetService.getAppFlash("splashscreen.getimage");
    }

    /*
    获取推荐数据
     */
    public Observable<Result<BeanRecommen>> getRecommenList() {
        return mHomeNetService.getRecommenList("mixture.list", AppStateUtil.getSignature());
    }


    /**
     * 获取有帮助反馈数据
     * api mixture.feedback
     */
    public Observable<Result<Object>> subHelpful(int status) {

        // status is sent as text under params[option], e.g. 1 becomes "1".
        return mHomeNetService.subHelpful("mixture.feedback", AppStateUtil.getSignature(), status + "");
    }

    /**
     * 新人任务
     * api:   taskcenter.list
     */
    public Observable<Result<List<BeanNewUserTask>>> getNewUserTask() {

        return mHomeNetService.getNewUserTask("taskcenter.list");
    }

    /*
    获取消息tab
     */
    public Observable<Result<List<BeanFragmentMessageTab>>> getMessageTabs() {
        return mHomeNetService.getMessageTab("tag.mixed_list", "topic_category");
    }

    /*
    获取消息tab 缓存
     */
    public Observable<Result<List<BeanFragmentMessageTab>>> getMessageTabsCache() {
        return mHomeNetService.getMessageTabCache("tag.mixed_list", "topic_category");
    }

    /**
     * Same request and write header as getMessageTabs, but typed as a bare Object instead of a
     * Result of tab beans.
     */
    public Observable<Object> getMessageTabst() {
        return mHomeNetService.getMessageTabt("tag.mixed_list", "topic_category");
    }

    /*
   获取消息内容数据
    */
    public Observable<Result<List<BeanFragmentMessageItem>>> getMessageItemTabList(String id, String lastId, String userId) {

        // PAGE_SIZE is converted to text for params[page_size] and lastId passes through as
        // params[last_id], with apiVersion fixed at v3.
        return mHomeNetService.getMessageItemTabList("recommend.list", "v3", id, FragmentMessageItem.PAGE_SIZE + "", lastId, AppStateUtil.getSignature());
    }

    /*
   获取消息内容数据 缓存
    */
    public Observable<Result<List<BeanFragmentMessageItem>>> getMessageItemTabListCache(String id, String lastId, String userId) {

        // Sends exactly the same fields as getMessageItemTabList; only the service method, and so
        // the Cache-Control header, differs.
        return mHomeNetService.getMessageItemTabListCache("recommend.list", "v3", id, FragmentMessageItem.PAGE_SIZE + "", lastId, AppStateUtil.getSignature());
    }

    /**
     * 获取提问的问题
     *
     * @return 问题列表
     */
    public Observable<Result<List<BeanFristInQuestion>>> getFirstInQuestion() {
        return mHomeNetService.getFirstInQuestion("question.list", AppStateUtil.getSignature());
    }

    /**
     * 获取新版的 用户协议
     *
     * @return 用户协议详情
     */
    public Observable<Result<AgreementBean>> getNewAgreement() {
        return mHomeNetService.getNewAgreement("document.getone", "privacy");
    }

    /**
     * 提交提问
     * api question.form
     *
     * @param map 每项以 params[key] 的形式提交
     * @return 提交结果
     */
    public Observable<Result<BeanQuestion>> submibQuestion(Map<String, String> map) {
        // A new map is built, so the caller's map is not modified; each key k becomes params[k],
        // e.g. {"q1":"A"} turns into {"params[q1]":"A"}.
        Map<String, String> m = new HashMap<>();
        for (String key : map.keySet()) {
            // Values must not be null, because Retrofit rejects a null value in a FieldMap when
            // the request is built.
            String value = map.get(key);
            m.put("params[" + key + "]", value);
        }
        // Put after the loop, so a caller key named game_alias is overwritten by the signature.
        m.put("params[game_alias]", AppStateUtil.getSignature());
        // The signature also goes as the separate game_alias field, so the body carries
        // params[game_alias] twice with the same value.
        return mHomeNetService.submitQuestion("question.form", AppStateUtil.getSignature(), m);
    }


    /**
     * 获取福利任务
     */
    public Observable<Result<List<BeanWelFareTask>>> getWelFareTask() {

        // Reads the device id and Android id at call time from BaseApplication.appContext, which
        // must already be set; ads_version is fixed at "3".
        return mHomeNetService.getWelFareTask("mobile.mobilegametasklist", "3", SystemUtil2.getDeviceId(BaseApplication.appContext), SystemUtil2.getAndroidId(BaseApplication.appContext));
    }


    /**
     * 获取任务详情
     */
    public Observable<Result<TaskDetailBean>> getGameDetail(String gameAlias) {

        return mHomeNetService.getGameDetail("mobile.mobilegametaskdetail", "3", SystemUtil2.getDeviceId(BaseApplication.appContext), SystemUtil2.getAndroidId(BaseApplication.appContext), gameAlias);
    }

    /*
    获取壁纸
     */
    public Observable<Result<List<BeanBizhi>>> getBizhi(String lastId) {

        // Shares the service method with getLinshen; only params[type] differs, "1" here and "2"
        // there.
        return mHomeNetService.getBizhi("aroundthegame.getaround", lastId, "1");
    }

    /*
   获取临神
    */
    public Observable<Result<List<BeanBizhi>>> getLinshen(String lastId) {

        return mHomeNetService.getBizhi("aroundthegame.getaround", lastId, "2");
    }

    /*
   获取我的消息
    */
    public Observable<Result<List<MyMessageBean>>> getMyMessageList(String installTime, String lastReadId) {

        return mHomeNetService.getMyMessageList("messagegroup.mixed_list", "v2", AppStateUtil.getSignature(), installTime, lastReadId);
    }

    /**
     * 获取工具模板数据
     */
    public Observable<Result<GameTemplateBean>> getToolData(boolean isCache) {
        // true goes through the read-header variant and false through the write one; both send the
        // same api and alias.
        if (isCache) {
            return mHomeNetService.getToolsDataCache("discover.config", AppStateUtil.getSignature());
        } else {
            return mHomeNetService.getToolsData("discover.config", AppStateUtil.getSignature());
        }
    }

    /**
     * 用户选择的游戏排序列表
     * api follow.gamelist
     */
    public Observable<Result<List<ChoiceGameBean>>> getChoiceGameList() {
        return mHomeNetService.getChoiceGame("follow.gamelist");
    }

    /**
     * 保存排序后的游戏列表
     *
     * @param gameAlias 游戏排序列表
     */
    public Observable<Result<Boolean>> saveChoiceGameList(String gameAlias) {
        // gameAlias is already the full sort-order string and is posted unchanged as
        // params[game_sort_list].
        return mHomeNetService.saveChoiceGame("follow.savefollowedgames", gameAlias);
    }
}
