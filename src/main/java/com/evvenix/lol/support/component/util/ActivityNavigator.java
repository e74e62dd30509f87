/*
 * Gives the old screens many names for a few actions. Most methods pass straight to ActivityUtil's
 * startActivity, startActivityForResult or finishActivity. The login methods go to RouterUtil, and
 * startVideoPlayerActivity opens VideoPlayerLocal with the given extras. The rest are small
 * lookups: network type, external storage state, asset text and a formatted time. No method keeps
 * state.
 */
package com.evvenix.lol.support.component.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.evvenix.lol.toolbox.support.component.util.DateUtil;
import com.evvenix.player.activity.VideoPlayerLocal;
import com.pelrodex.base.BaseApplication;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.FileUtils;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.RouterUtil;

/** Opens screens, log-in and the video player for the old screens, on top of the live ActivityUtil. */
public class ActivityNavigator extends ActivityUtil {

    public static void start(Context context, Class<?> cls) {
        // A null Bundle means the screen opens with no extras.
        startActivity(context, cls, null);
    }

    public static void start(Context context, Class<?> cls, Bundle extras) {
        startActivity(context, cls, extras);
    }

    public static void next(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public static void next(Context context, Class<?> cls, Bundle extras) {
        startActivity(context, cls, extras);
    }

    public static void next(Activity activity, Class<?> cls, int requestCode) {
        // The result returns to this activity's onActivityResult with requestCode.
        startActivityForResult(activity, cls, null, requestCode);
    }

    public static void next(Activity activity, Class<?> cls, Bundle extras, int requestCode) {
        startActivityForResult(activity, cls, extras, requestCode);
    }

    public static void open(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public static void open(Context context, Class<?> cls, Bundle extras) {
        startActivity(context, cls, extras);
    }

    public static void openActivityWithBundle(Context context, Class<?> cls, Bundle extras) {
        startActivity(context, cls, extras);
    }

    public static void startActivityWithBundle(Context context, Class<?> cls, Bundle extras) {
        startActivity(context, cls, extras);
    }

    public static void startActivityWithExtras(Context context, Class<?> cls, Bundle extras) {
        startActivity(context, cls, extras);
    }

    public static void openActivity(Activity activity, Class<?> cls, int requestCode) {
        startActivityForResult(activity, cls, null, requestCode);
    }

    public static void startForResult(Activity activity, Class<?> cls, int requestCode) {
        startActivityForResult(activity, cls, null, requestCode);
    }

    public static void startForResult(Activity activity, Class<?> cls, Bundle extras, int requestCode) {
        startActivityForResult(activity, cls, extras, requestCode);
    }

    public static void goBack(Activity activity) {
        finishActivity(activity);
    }

    public static void toLogin(Context context) {
        // These five login names all open the login screen the same way, with no result expected.
        RouterUtil.openLogin(context);
    }

    public static void gotoLogin(Context context) {
        RouterUtil.openLogin(context);
    }

    public static void navigateToLogin(Context context) {
        RouterUtil.openLogin(context);
    }

    public static void startLogin(Context context) {
        RouterUtil.openLogin(context);
    }

    public static void startLoginActivity(Context context) {
        RouterUtil.openLogin(context);
    }

    public static void startLogin(Activity activity, int requestCode) {
        // This login form reports back to activity with requestCode.
        RouterUtil.startLoginForResult(activity, requestCode);
    }

    public static void startLoginActivityForResult(Activity activity, int requestCode) {
        RouterUtil.startLoginForResult(activity, requestCode);
    }

    public static void startVideoPlayerActivity(Context context, Bundle extras) {
        startActivity(context, VideoPlayerLocal.class, extras);
    }

    public static String getNetworkType() {
        Context context = BaseApplication.appContext;
        // Availability is checked first, so no network gives "unknown". With a network, Wi-Fi
        // gives "wifi" and any other connection "mobile".
        return !NetworkUtil2.isNetworkAvailable(context) ? "unknown" : NetworkUtil2.isWifi(context) ? "wifi" : "mobile";
    }

    public static boolean isSdCardAvailable() {
        // Only MEDIA_MOUNTED counts. A card mounted read-only reports MEDIA_MOUNTED_READ_ONLY and
        // gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String readAssetText(Context context, String path) {
        return FileUtils.readAssetFile(context, path);
    }

    public static String formatTime(String time) {
        // Always uses type 1 of DateUtil.sdataFormatYM.
        return DateUtil.sdataFormatYM(time, 1);
    }
}
