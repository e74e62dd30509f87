/*
 * Passes screen lifecycle calls on to MobclickAgent: activities go by their context, fragments as
 * pages named by their class's simple name, so each resume call is paired with its pause call.
 */
package com.evvenix.lol.core;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Page statistics of the old screens, passed to the analytics SDK.
 */
public class UMengAgent {

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void onFragmentResume(Object fragment) {
        MobclickAgent.onPageStart(fragment.getClass().getSimpleName());
    }

    public static void onFragmentPause(Object fragment) {
        MobclickAgent.onPageEnd(fragment.getClass().getSimpleName());
    }
}
