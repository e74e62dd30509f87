package com.pelrodex.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;

import com.pelrodex.base.config.RouterConfig;

/**
 * 页面路由。路由地址形如 pelrodex://&lt;host&gt;:8888/&lt;path&gt;?query，host 取自 RouterConfig；
 * 打开时发出 ACTION_VIEW 意图（限定本应用），由清单里各页面的 intent-filter 接收，参数放在 extras 里。
 * http(s) 地址用内置网页打开（WebViewActivity，参数 "url"）。打开成功返回 true，没有页面接收返回 false。
 */
public class RouterUtil {

    public static final int PORT = 8888;
    public static final String PATH_LOGIN = "/login";
    public static final String PATH_USER_CENTER = "/userCenter";
    public static final String PATH_IMAGE_LIST = "/imageListDetail";
    public static final String PATH_NEWS_DETAIL = "/newsDetail";
    public static final String PATH_TOPIC_DETAIL = "/topicDetail";
    /** 阵容方案预览（zzq LolPlanPreviewActivity），参数 plan_id 或 chess_plan_data、is_recommend、game_alias */
    public static final String PATH_PLAN_PREVIEW = "/lolPlanPreview";
    static final String WEB_ACTIVITY = "com.pelrodex.view.webview.WebViewActivity";

    public static String buildRouterUri(String host, String path) {
        if (path == null) {
            path = "";
        } else if (!path.isEmpty() && !path.startsWith("/")) {
            path = "/" + path;
        }
        return RouterConfig.routerScheme + "://" + host + ":" + PORT + path;
    }

    /** 本应用是否有页面接收这个路由地址 */
    public static boolean isRouterAvailable(Context context, String uri) {
        // Uses the same package-pinned intent as open, so a router-scheme address counts only if
        // one of this app's activities accepts it.
        return context != null && !TextUtils.isEmpty(uri)
                && !context.getPackageManager().queryIntentActivities(routeIntent(context, uri), 0).isEmpty();
    }

    // ---- 按 host + path 打开 ----

    public static boolean navigate(Context context, String host, String path, Bundle extras) { return open(context, buildRouterUri(host, path), extras, -1, null); }
    public static boolean navigate(Context context, String host, String path) { return navigate(context, host, path, null); }
    public static boolean navigateForResult(Activity activity, String host, String path, Bundle extras, int requestCode) { return open(activity, buildRouterUri(host, path), extras, requestCode, null); }

    /** 带共享元素转场打开；view 为 null 时不带转场 */
    public static boolean navigateWithTransition(Activity activity, String host, String path, View view, Bundle extras) {
        // A scale-up launch animation from the view's full bounds, starting at its top-left
        // corner, rather than a shared-element transition.
        Bundle options = view == null ? null
                : ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle();
        return open(activity, buildRouterUri(host, path), extras, -1, options);
    }

    // ---- 按完整地址打开（服务端下发的路由、推送、横幅） ----

    public static boolean openUri(Context context, String uri) { return open(context, uri, null, -1, null); }
    public static boolean openRoute(Context context, String route, Bundle extras) { return open(context, route, extras, -1, null); }

    // ---- 网页（extras 里的 "url"，可带 "title"） ----

    public static boolean openWeb(Context context, Bundle extras) {
        // Without a non-empty "url" extra, nothing is started and false is returned.
        if (context == null || extras == null || TextUtils.isEmpty(extras.getString("url"))) {
            return false;
        }
        return ActivityUtil.startActivityByName(context, WEB_ACTIVITY, extras);
    }

    /** 按完整类名打开页面 */
    public static boolean start(Context context, String className, Bundle extras) {
        return ActivityUtil.startActivityByName(context, className, extras);
    }

    // ---- 登录 ----

    public static boolean openLogin(Context context) { return navigate(context, RouterConfig.routerHostUser, PATH_LOGIN); }
    public static boolean startLoginForResult(Activity activity, int requestCode) { return startLoginForResult(activity, requestCode, null); }
    public static boolean startLoginForResult(Activity activity, int requestCode, Bundle extras) { return navigateForResult(activity, RouterConfig.routerHostUser, PATH_LOGIN, extras, requestCode); }

    // ---- 固定页面 ----

    /** 个人主页（user /userCenter），参数 user_id */
    public static boolean openUserCenter(Context context, Bundle extras) { return navigate(context, RouterConfig.routerHostUser, PATH_USER_CENTER, extras); }

    /** 资讯详情（news /newsDetail），参数 topic_id、game_alias */
    public static boolean openTopicDetail(Activity activity, Bundle extras, int requestCode) { return navigateForResult(activity, RouterConfig.routerHostNews, PATH_NEWS_DETAIL, extras, requestCode); }

    /** 动态详情（moments /topicDetail），参数 topic_id、game_alias */
    public static boolean openRouteDirect(Context context, Bundle extras) { return navigate(context, RouterConfig.routerHostMoments, PATH_TOPIC_DETAIL, extras); }

    /** 阵容方案预览（zzq） */
    public static boolean openPlanDetail(Context context, Bundle extras) { return navigate(context, RouterConfig.routerHostZzq, PATH_PLAN_PREVIEW, extras); }

    /** 大图浏览（news /imageListDetail），参数 pic_list、pic_current_position */
    public static boolean openImagePreview(Context context, Bundle extras) { return navigate(context, RouterConfig.routerHostNews, PATH_IMAGE_LIST, extras); }

    /** 大图浏览，点中的图片 view 以 transitionName 作共享元素转场 */
    public static boolean openImagePreview(Activity activity, View view, Bundle extras, String transitionName) {
        Bundle options = null;
        if (view != null && !TextUtils.isEmpty(transitionName)) {
            // The name is set on the view before the options are built so that the scene
            // transition pairs this view under that name.
            ViewCompat.setTransitionName(view, transitionName);
            options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, transitionName).toBundle();
        }
        // Started with request code -1. The transition options take effect only because the
        // context is an Activity.
        return open(activity, buildRouterUri(RouterConfig.routerHostNews, PATH_IMAGE_LIST), extras, -1, options);
    }

    // ---- 实现 ----

    private static Intent routeIntent(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Only router-scheme addresses are pinned to this package. Other schemes resolve against
        // every installed app.
        if (RouterConfig.routerScheme.equals(intent.getScheme())) {
            intent.setPackage(context.getPackageName());
        }
        return intent;
    }

    private static boolean open(Context context, String uri, Bundle extras, int requestCode, Bundle options) {
        if (context == null || TextUtils.isEmpty(uri)) {
            return false;
        }
        String lower = uri.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            // The extras are copied so that adding "url" leaves the caller's bundle untouched.
            Bundle web = extras == null ? new Bundle() : new Bundle(extras);
            web.putString("url", uri);
            return openWeb(context, web);
        }
        Intent intent = routeIntent(context, uri);
        // Resolving first makes a route with no receiver return false instead of throwing
        // ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (context instanceof Activity) {
            // Request code 0 also counts as starting for a result.
            if (requestCode >= 0) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, options);
            } else {
                ActivityCompat.startActivity(context, intent, options);
            }
        } else {
            // A non-Activity context needs a new task to start an activity. The transition options
            // are dropped on this path.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return true;
    }
}
