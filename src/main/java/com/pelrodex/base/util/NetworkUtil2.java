/*
 * Every check goes through activeInfo, which asks ConnectivityManager for the active network via
 * the application context and yields null for a null context or no network; each query treats null
 * or not connected as offline. The error helpers build on isNetworkAvailable, choosing between the
 * no-network toast, the load-failure toast and a dialog leading to wireless settings.
 */
package com.pelrodex.base.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 网络状态：是否联网、是否 WiFi、网络类型名（"WIFI"、"MOBILE"，无网络时为 ""），以及无网络时的提示。
 */
public class NetworkUtil2 {

    private static final String NO_NET_TIP = "网络不可用，请检查网络设置";

    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** WiFi 或 4G（LTE）算高速网络，用于选择高清视频 */
    public static boolean isHighSpeedNetwork(Context context) {
        NetworkInfo info = activeInfo(context);
        // Example: a connected mobile network of subtype LTE counts, while a 3G subtype returns
        // false.
        return isWifi(context) || (info != null && info.isConnected()
                && info.getType() == ConnectivityManager.TYPE_MOBILE && info.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE);
    }

    public static String getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return "";
        }
        // Any connected network other than WiFi, such as Ethernet, is reported as "MOBILE".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    /** 有网络返回 true；没有网络时提示并返回 false */
    public static boolean checkNetwork(Context context) {
        if (isNetworkAvailable(context)) {
            return true;
        }
        // The toast is already shown on false, so callers only need to stop.
        showNetworkError(context);
        return false;
    }

    public static void showNetworkError(Context context) {
        ToastUtil.showToast(context, NO_NET_TIP);
    }

    /** 请求出错：有网络时提示加载失败，没有网络时提示检查网络 */
    public static void handleError(Context context) {
        if (isNetworkAvailable(context)) {
            ToastUtil.showLoadFailToast(context);
        } else {
            showNetworkError(context);
        }
    }

    public static void showNoNetDialog(Activity activity) {
        // A finishing page is skipped because a dialog cannot be shown over a window that is going
        // away.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(NO_NET_TIP)
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", (dialog, which) -> openNetworkSettings(activity))
                .show();
    }

    public static void openNetworkSettings(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // Starting from a non-Activity context needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // If no settings screen can be started, the failure falls back to the no-network
            // toast.
            showNetworkError(context);
        }
    }
}
