/* Stand-in for the Umeng analytics SDK (not served): takes the calls, records and sends nothing; online config is empty. */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    public enum PageMode {
        MANUAL
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
    }

    public static void onEventBegin(Context context, String eventId) {
    }

    public static void onEventBegin(Context context, String eventId, String label) {
    }

    public static void reportError(Context context, Throwable error) {
    }

    public static void updateOnlineConfig(Context context) {
    }

    /** No online configuration is fetched here, so every parameter is empty. */
    public static String getConfigParams(Context context, String key) {
        return "";
    }
}
