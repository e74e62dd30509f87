package com.evvenix.base;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Page statistics: reports each screen's resume and pause to the analytics SDK.
 */
public class PageTracker {

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }
}
