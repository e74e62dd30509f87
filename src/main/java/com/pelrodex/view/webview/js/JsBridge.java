/*
 * Exposes native actions to page JavaScript through the @JavascriptInterface methods getData,
 * login, onImgInfoResult, onItemClick and onShare. Each takes a string from the page, logs it
 * under "evvenix_jssdk", parses it with Gson and hands the result to a protected handler.
 * onItemClick dispatches on the "dataType" key. Some handlers do real work: they route through
 * RouterUtil, start activities, send broadcasts, copy text or show a toast. The int-returning
 * stubs return -3 and are meant to be overridden. The implemented ones return -2 when a required
 * field is empty and 0 after acting. User data is read from the UserSession and JsUserInfo
 * singletons. The static helpers build and post share JSON through ShareDataRunnable.
 */
package com.pelrodex.view.webview.js;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.BaseApplication;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.entity.ShareBaseBean;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.Logger;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.base.util.SystemUtil2;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.view.R;
import com.pelrodex.view.webview.WebViewActivity;

import app.device.GsonProvider;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {

    /**
     * Host activity. It is used for broadcasts, external links, clipboard, toasts and login. Most
     * routing methods use BaseActivity.currentActivity instead.
     */
    protected Activity activity;
    protected WebView webView;

    /**
     * 复制内容到剪切板
     */
    public static void copyToClipboard(Context context, String content) {
        try {
            // API 11 and later use ClipData with the label "label"; older devices use the
            // deprecated text ClipboardManager. Any exception is only printed, so callers cannot
            // tell whether the copy worked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("label", content);
                cm.setPrimaryClip(clipData);
            } else {
                @SuppressWarnings("deprecation") android.text.ClipboardManager cm = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 为WebView提供分享数据
     *
     * @param shareData 分享渠道
     */
    public static void postShareData(WebView webView, String shareData) {
        // A null WebView is silently ignored.
        if (webView == null) {
            return;
        }
        // post queues the runnable on the view's UI thread, where WebView.loadUrl has to be
        // called.
        webView.post(new ShareDataRunnable(webView, shareData));
    }

    /**
     * 构建分享内容的json格式字符串
     *
     * @param shareData 分享渠道
     * @param status    分享的状态
     * @return 分享内容的json格式字符串
     */
    static String buildShareJson(String shareData, int status) {
        String pkg = SystemUtil2.getPackageName();
        // The game name is the last package segment, e.g. "com.example.demo" gives "demo". With no
        // dot, lastIndexOf returns -1, so the whole package name is used.
        String game = pkg.substring(pkg.lastIndexOf(".") + 1);
        JSONObject object = new JSONObject();
        // A JSONException here is swallowed, so the keys put before it stay and the partly filled
        // object is still returned.
        try {
            object.put("game", game);
            // The localized app name from R.string.app_name.
            object.put("zhGame", BaseApplication.appContext.getString(R.string.app_name));
            object.put("channel", shareData);
            object.put("userId", UserSession.getInstance().getUserId());
            // ShareDataRunnable always passes 0 here.
            object.put("status", status);

        } catch (Exception e) {
        }
        return object.toString();
    }

    /**
     * 处理js传递的事件
     */
    protected void handleEmptyEvent(Map<String, Object> map) {
        // 空实现方法,子类实现
    }

    /**
     * 该方法是不支持的方法
     */
    protected int handleUnsupportedEvent(Map<String, Object> map) {
        // 空实现方法,子类实现
        return -3;
    }


    /**
     * 处理视频播放数据
     *
     * @param videoData 视频数据
     * @return 是否处理成功
     */
    protected int handleVideo(Map<String, Object> videoData) {
        // 空实现方法,子类实现
        return -3;
    }

    /**
     * 处理视频下载相关的页面
     *
     * @param videoData 视频下载数据
     * @return 是否处理成功
     */
    protected int handleVideoDownload(Map<String, Object> videoData) {
        // 空实现方法,子类实现
        return -3;
    }

    /**
     * 处理视频来源
     *
     * @param videoData 视频来源数据
     * @return 是否处理成功
     */
    protected int handleVideoSource(Map<String, Object> videoData) {
        // 空实现方法,子类实现
        return -3;
    }

    /**
     * 发送广播
     */
    protected void sendInnerBroadcast(Map<String, Object> params) {
        // The map is serialized back to JSON by Gson and sent in the extra "js_json_data".
        // onItemClick uses this for any dataType it does not recognize. A failure, such as a null
        // activity, is only printed.
        try {
            Intent intent = new Intent();
            intent.setAction("com.evvenix.platform.broadcast.action.JS_INTERFACE");
            intent.putExtra("js_json_data", GsonProvider.getGson().toJson(params));
            activity.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享功能
     *
     * @param shareBaseBean 分享的数据
     * @return 是否操作成功
     */
    protected int handleShare(ShareBaseBean shareBaseBean) {
        // 空实现方法,子类实现
        return -3;
    }

    /**
     * 组装用户数据
     */
    protected String buildUserInfoJson() {
        // Collects the same keys that getUserInfoField serves. clientTime is the current epoch
        // milliseconds as a string, and osVersion is the API level as a string. An exception stops
        // filling, so later keys are left out.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("deviceId", UserSession.getInstance().getDeviceId());
            jsonObj.put("clientTime", String.valueOf(System.currentTimeMillis()));
            jsonObj.put("userId", JsUserInfo.getInstance().getUserInfo().getUser_id());
            jsonObj.put("token", JsUserInfo.getInstance().getUserInfo().getToken());
            jsonObj.put("appVersion", String.valueOf(UserSession.getInstance().getPhone()));
            jsonObj.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));
            jsonObj.put("nickName", JsUserInfo.getInstance().getUserInfo().getNickname());
            jsonObj.put("phone", JsUserInfo.getInstance().getUserInfo().getPhone());
            jsonObj.put("qq", JsUserInfo.getInstance().getUserInfo().getQq());
            jsonObj.put("avatar", JsUserInfo.getInstance().getUserInfo().getAvatar());
            jsonObj.put("sex", JsUserInfo.getInstance().getUserInfo().getSex());
        } catch (Exception e) {
        }
        return GsonProvider.getGson().toJson(jsonObj);
    }

    /**
     * 获取用户信息
     */
    protected String getUserInfoField(String field) {
        // Serves one key for getData from the same sources as buildUserInfoJson, e.g. "osVersion"
        // on API 28 gives "28". A null or unknown key returns null, which makes getData skip it.
        if ("deviceId".equals(field)) {
            return UserSession.getInstance().getDeviceId();
        } else if ("clientTime".equals(field)) {
            return String.valueOf(System.currentTimeMillis());
        } else if ("userId".equals(field)) {
            return JsUserInfo.getInstance().getUserInfo().getUser_id();
        } else if ("token".equals(field)) {
            return JsUserInfo.getInstance().getUserInfo().getToken();
        } else if ("appVersion".equals(field)) {
            return String.valueOf(UserSession.getInstance().getPhone());
        } else if ("osVersion".equals(field)) {
            return String.valueOf(Build.VERSION.SDK_INT);
        } else if ("nickName".equals(field)) {
            return JsUserInfo.getInstance().getUserInfo().getNickname();
        } else if ("phone".equals(field)) {
            return JsUserInfo.getInstance().getUserInfo().getPhone();
        } else if ("qq".equals(field)) {
            return JsUserInfo.getInstance().getUserInfo().getQq();
        } else if ("avatar".equals(field)) {
            return JsUserInfo.getInstance().getUserInfo().getAvatar();
        } else if ("sex".equals(field)) {
            return String.valueOf(JsUserInfo.getInstance().getUserInfo().getSex());
        }
        return null;
    }

    /**
     * js事件转化
     */
    protected void dispatchPageFeature(Map<String, Object> map) {
        // The page feature is forwarded only when dataTitle is "page_feature" and dataGame is
        // "lscs". Both values are cast to String.
        String game = (String) map.get("dataGame");
        String titleData = (String) map.get("dataTitle");
        if ("page_feature".equals(titleData)) {
            if ("lscs".equals(game)) {
                handleFeaturePage(map);
            }
        }
    }

    /**
     * 处理不能识别的数据类型
     */
    protected int handleUnknownString(String data) {
        // 空实现方法,子类实现
        return -3;
    }

    /**
     * 打开英雄联盟比赛详情
     *
     * @param data 比赛id
     * @return 是否处理成功
     */
    protected int openLolMatch(Map<String, Object> data) {
        // dataId is required; an empty or missing value returns -2 before any navigation. It is
        // passed on as match_id using the activity field.
        String matchId = (String) data.get("dataId");
        if (TextUtils.isEmpty(matchId)) {
            return -2;
        }
        Bundle bundle = new Bundle();
        bundle.putString("match_id", matchId);
        RouterUtil.navigate(activity, RouterConfig.routerHostLol, "/lolMatchDetail", bundle);
        return 0;
    }

    /**
     * 打开专辑列表页
     *
     * @param data 参数
     * @return 是否处理成功
     */
    protected int openAlbum(Map<String, Object> data) {
        // Unlike the other openers, there is no empty check, so a missing dataId is routed as a
        // null subId and 0 is still returned.
        String subId = (String) data.get("dataId");
        Bundle bundle = new Bundle();
        bundle.putString("subId", subId);
        bundle.putString("game_alias", (String) data.get("game"));
        RouterUtil.navigate(BaseActivity.currentActivity, RouterConfig.routerHostNews, "/albumDetail", bundle);
        return 0;
    }

    /**
     * 处理参数生成
     *
     * @param data 需要处理的数据
     * @return 转换后的数据
     */
    protected Map<String, Object> parseParams(String data) {
        Logger.log("evvenix_jssdk", data);
        Map<String, Object> map = null;
        try {
            // An empty string, or the literal "undefined", gives a null map without trying to
            // parse. A parse failure also leaves the map null.
            if (!TextUtils.isEmpty(data) && !TextUtils.equals("undefined", data)) {
                // With an Object value type, Gson turns JSON numbers into Double. The String casts
                // in the handlers therefore only hold for values the page sends as strings.
                Type type = new ParamsTypeToken(this).getType();
                map = GsonProvider.getGson().fromJson(data, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 处理内部跳转(打开webView)
     *
     * @param data 参数
     * @return 是否处理成功
     */
    protected int openWebView(Map<String, Object> data) {
        // url is required; an empty value returns -2.
        String url = (String) data.get("url");
        if (TextUtils.isEmpty(url)) {
            return -2;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // Only the string "1" hides the menu. A JSON number 1 is parsed as Double 1.0, does not
        // match, and the menu is shown.
        boolean notNeedMenu = "1".equals(data.get("notNeedMenu"));
        // 是否显示菜单按钮
        bundle.putBoolean("IS_SHOW_MENU", !notNeedMenu);
        ActivityUtil.startActivity(BaseActivity.currentActivity, WebViewActivity.class, bundle);
        return 0;
    }

    /**
     * 发送广播
     */
    protected void sendHideBroadcast(String data) {
        // Sends the raw string unparsed, under a different action and extra key than
        // sendInnerBroadcast.
        try {
            Intent intent = new Intent();
            intent.setAction("com.evvenix.broadcast.action.JS_SECOND_INTERFACE");
            intent.putExtra("js_json_data_hide", data);
            activity.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过js打开新闻详情
     *
     * @param data 参数
     * @return 是否处理成功
     */
    protected int openNews(Map<String, Object> data) {
        // Requires dataId as topic_id and opens the topic detail for result with request code
        // 8888, the same code that login uses.
        String topicId = (String) data.get("dataId");
        if (TextUtils.isEmpty(topicId)) {
            return -2;
        }
        Bundle bundle = new Bundle();
        bundle.putString("topic_id", topicId);
        bundle.putString("game_alias", (String) data.get("game"));
        RouterUtil.openTopicDetail(BaseActivity.currentActivity, bundle, 8888);
        return 0;
    }

    /**
     * 处理赛事分组数据
     *
     * @param data 参数
     * @return 是否处理成功
     */
    protected int handleCompetitionGroup(Map<String, Object> data) {
        // 空实现方法,子类实现
        return -3;
    }

    /**
     * 打开一个外部链接
     *
     * @param data 参数
     * @return 是否处理成功
     */
    protected int openExternalUrl(Map<String, Object> data) {
        // url is required (-2 when empty). It is opened with ACTION_VIEW from the activity field,
        // and -9 is returned when that field is null.
        String url = (String) data.get("url");
        if (TextUtils.isEmpty(url)) {
            return -2;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        if (activity != null) {
            activity.startActivity(intent);
            return 0;
        }
        return -9;
    }

    /**
     * js获取用户的数据信息
     * 如:用户的deviceId,用户的手机号码,用户的客户端的时间,用户的token值等
     *
     * @param param 读取的数据
     * @return 读取的数据
     */
    @JavascriptInterface
    public String getData(String param) {
        // param is read as a JSON array of key names, e.g. ["userId","qq","foo"]. That gives an
        // object with userId and qq only, because "foo" maps to null. If the array cannot be
        // parsed, the full user info JSON is returned instead.
        Logger.log("evvenix_jssdk", "getData:" + param);
        JSONArray array = null;
        try {
            array = GsonProvider.getGson().fromJson(param, JSONArray.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 特殊处理js传递数据
        if (param.contains("page_feature")) {
            Map<String, Object> maps = parseParams(param);
            dispatchPageFeature(maps);
            sendHideBroadcast(param);
        }
        if (array == null) {
            return buildUserInfoJson();
        }
        JSONObject jsonObj = new JSONObject();
        for (int i = 0; i < array.length(); i++) {
            String key = null;
            try {
                // If a key cannot be read it stays null, getUserInfoField returns null, and that
                // entry is skipped.
                key = array.getString(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String data = getUserInfoField(key);
            if (data != null) {
                try {
                    jsonObj.put(key, data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return GsonProvider.getGson().toJson(jsonObj);
    }

    /**
     * 通过js打开动态主题页
     *
     * @param data 参数
     * @return 调起的是否成功
     */
    protected int openDynamicTopic(Map<String, Object> data) {
        // Requires dataId (-2 when empty) and sends it as labelId. The game value goes under both
        // game_alias and game, with isFromTag set to true.
        String dataId = (String) data.get("dataId");
        if (TextUtils.isEmpty(dataId)) {
            return -2;
        }
        Bundle bundle = new Bundle();
        bundle.putString("labelId", dataId);
        bundle.putString("game_alias", (String) data.get("game"));
        bundle.putString("game", (String) data.get("game"));
        bundle.putBoolean("isFromTag", true);
        RouterUtil.navigate(BaseActivity.currentActivity, RouterConfig.routerHostMoments, "/circleMainList", bundle);
        return 0;
    }

    /**
     * 通过js打开话题详情
     *
     * @param data 参数
     * @return 是否处理成功
     */
    protected int openTopic(Map<String, Object> data) {
        // Builds the same bundle as openNews but routes through openRouteDirect, which takes no
        // request code.
        String topicId = (String) data.get("dataId");
        if (TextUtils.isEmpty(topicId)) {
            return -2;
        }
        Bundle bundle = new Bundle();
        bundle.putString("topic_id", topicId);
        bundle.putString("game_alias", (String) data.get("game"));
        RouterUtil.openRouteDirect(BaseActivity.currentActivity, bundle);
        return 0;
    }

    /**
     * 通过js打开用户中心
     *
     * @param data 参数
     * @return 是否处理成功
     */
    protected int openUserCenter(Map<String, Object> data) {
        // Requires dataId (-2 when empty) and passes it as user_id to the user center route.
        String userId = (String) data.get("dataId");
        if (TextUtils.isEmpty(userId)) {
            return -2;
        }
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        RouterUtil.navigate(BaseActivity.currentActivity, RouterConfig.routerHostUser, "/userCenter", bundle);
        return 0;
    }

    /**
     * 处理特色栏目数据
     *
     * @param data 参数
     * @return 是否处理成功
     */
    protected int handleFeaturePage(Map<String, Object> data) {
        // 空实现方法,子类实现
        return -3;
    }

    /**
     * 复制字符串到剪切版
     *
     * @param data 剪切版数据
     * @return 是否处理成功
     */
    protected int handleCopy(Map<String, Object> data) {
        // content is required (-2 when empty). 0 is returned even if the copy failed, because
        // copyToClipboard swallows exceptions.
        String content = (String) data.get("content");
        if (TextUtils.isEmpty(content)) {
            return -2;
        }
        copyToClipboard(activity, content);
        return 0;
    }

    /**
     * 用户登录，未登录时打开登录页
     */
    @JavascriptInterface
    public void login() {
        // Login opens only for a logged-out user, with request code 8888. A logged-in user gets no
        // action and no reply from this method.
        Logger.log("evvenix_jssdk", "login");
        if (!UserSession.getInstance().isLoggedIn()) {
            RouterUtil.startLoginForResult(activity, 8888);
        }
    }

    /**
     * 表情兑换
     *
     * @param data 参数
     * @return 是否处理成功
     */
    protected int handleExpressionExchange(Map<String, Object> data) {
        // 空实现方法,子类实现
        return -3;
    }


    /**
     * 预留方法1
     */
    protected int handleReservedOne(Map<String, Object> data) {
        // 空实现方法,子类实现
        return -3;
    }

    /**
     * Reached from onItemClick for dataType "guess_bet". The base returns -3, and the dispatcher
     * ignores the value.
     */
    protected int handleGuessBet(Map<String, Object> data) {
        // 空实现方法,子类实现
        return -3;
    }

    /**
     * Reached from onItemClick for dataType "guess_rank"; the base returns -3.
     */
    protected int handleGuessRank(Map<String, Object> data) {
        // 空实现方法,子类实现
        return -3;
    }

    /**
     * 打开图片详情
     *
     * @param data 参数
     * @return 是否处理成功
     */
    protected int handleImage(Map<String, Object> data) {
        // 空实现方法,子类实现
        return -3;
    }

    /**
     * 图片详情结果接口
     */
    @JavascriptInterface
    public void onImgInfoResult(String params) {
        // The parsed map goes straight to handleImgInfo. Parse or handler exceptions are only
        // printed.
        Logger.log("evvenix_jssdk", "onImgInfoResult:" + params);
        try {
            Type type = new ImgInfoTypeToken(this).getType();
            Map<String, Object> data = GsonProvider.getGson().fromJson(params, type);
            handleImgInfo(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 得到当前点击事件的数据
     *
     * @param param 当前事件的类型
     */
    @JavascriptInterface
    public void onItemClick(String param) {
        // A parse failure or empty input leaves the map null, and the click is dropped. Every
        // handler's return code below is ignored. "inner" and "app" both open the in-app WebView.
        Logger.log("evvenix_jssdk", "onItemClick:" + param);
        Map<String, Object> map = null;
        try {
            Type type = new ItemClickTypeToken(this).getType();
            map = GsonProvider.getGson().fromJson(param, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (map == null) {
            return;
        }
        String dataType = (String) map.get("dataType");
        if ("inner".equals(dataType)) {
            // (1)如果是内部跳转
            openWebView(map); // 打开webView进行内部跳转
        } else if ("outer".equals(dataType)) {
            // (2)如果是外部跳转
            openExternalUrl(map); // 打开系统浏览器进行外部跳转
        } else if ("dynamicTopic".equals(dataType)) {
            // (3)如果是动态主题
            openDynamicTopic(map);// 动态主题页
        } else if ("topic".equals(dataType)) {
            // (4)如果是话题
            openTopic(map);// 话题
        } else if ("news".equals(dataType)) {
            // (5)如果是新闻
            openNews(map);// 新闻
        } else if ("user".equals(dataType)) {
            // (6)如果是用户中心
            openUserCenter(map);// 用户中心
        } else if ("album".equals(dataType)) {
            // (7)如果是专辑
            openAlbum(map);// 专辑页
        } else if ("app".equals(dataType)) {
            // (8)app之间的跳转
            openWebView(map);
        } else if ("image".equals(dataType)) {
            // (9)如果是图片
            handleImage(map);// 图片详情
        } else if ("video".equals(dataType)) {
            // (10)如果是video
            handleVideo(map);// 视频详情
        } else if ("video_download".equals(dataType)) {
            // (11)如果是video_download
            handleVideoDownload(map);// 下载视频列表
        } else if ("video_source".equals(dataType)) {
            // (12)如果是video_source
            handleVideoSource(map);// 视频来源列表
        } else if ("guess_bet".equals(dataType)) {
            // (13)如果是guess_bet
            handleGuessBet(map);// 竞猜下注
        } else if ("guess_rank".equals(dataType)) {
            // (14)如果是guess_rank
            handleGuessRank(map);// 猜中排行榜
        } else if ("expressionExchange".equals(dataType)) {
            // (15)如果是表情兑换
            handleExpressionExchange(map);// 表情兑换
        } else if ("competition_group".equals(dataType)) {
            // (16)如果是赛事分组赛程
            handleCompetitionGroup(map);// 赛事分组赛程
        } else {
            // A missing or unrecognized dataType sends the whole map to broadcast receivers.
            sendInnerBroadcast(map);// 其他类型的广播
        }
    }

    /**
     * 分享接口
     *
     * @param params 回调的参数
     */
    @JavascriptInterface
    public void onShare(String params) {
        // The page JSON is bound to ShareBaseBean. The base handleShare returns -3, so a subclass
        // must override it for sharing to happen.
        Logger.log("evvenix_jssdk", "onShare:" + params);
        try {
            ShareBaseBean shareBaseBean = GsonProvider.getGson().fromJson(params, ShareBaseBean.class);
            handleShare(shareBaseBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 预留方法二
     *
     * @return 是否处理成功
     */
    protected int handleReservedTwo(Map<String, Object> data) {
        // 空实现方法,子类实现
        return -3;
    }

    /**
     * 预留方法三
     *
     * @return 是否处理成功
     */
    protected int handleReservedThree(Map<String, Object> data) {
        // 空实现方法,子类实现
        return -3;
    }

    /**
     * 处理图片详情返回的结果数据
     */
    protected void handleImgInfo(Map<String, Object> data) {
        // 空实现方法,子类实现
    }

    /**
     * 预留方法四
     *
     * @param param 参数
     * @return 是否处理成功
     */
    protected int handleReservedFour(Map<String, Object> param) {
        // 空实现方法,子类实现
        return -3;
    }

    /**
     * 预留方法五
     *
     * @param param 参数
     * @return 是否处理成功
     */
    protected int handleReservedFive(Map<String, Object> param) {
        // 空实现方法,子类实现
        return -3;
    }

    /**
     * 预留方法六
     *
     * @param param 参数
     * @return 是否处理成功
     */
    protected int handleReservedSix(Map<String, Object> param) {
        // 空实现方法,子类实现
        return -3;
    }

    /**
     * 预留方法七
     *
     * @param param 参数
     * @return 是否处理成功
     */
    protected int handleReservedSeven(Map<String, Object> param) {
        // 空实现方法,子类实现
        return -3;
    }

    /**
     * 预留方法八
     *
     * @param param 参数
     * @return 是否处理成功
     */
    protected int handleReservedEight(Map<String, Object> param) {
        // 空实现方法,子类实现
        return -3;
    }

    /**
     * 将content交给ToastUtil显示
     *
     * @param data 参数
     * @return 是否操作成功
     */
    protected int handleCopyWithUtil(Map<String, Object> data) {
        // Shows content as a toast through ToastUtil; nothing goes to the clipboard. Empty content
        // returns -2.
        String content = (String) data.get("content");
        if (TextUtils.isEmpty(content)) {
            return -2;
        }
        ToastUtil.showToast(activity, content);
        return 0;
    }
}
