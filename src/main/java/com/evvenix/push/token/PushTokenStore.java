/*
 * Holds the latest push token in a static field; a null or empty new token falls back to the one
 * already saved in BasePreferences.
 */
package com.evvenix.push.token;

import android.text.TextUtils;

import com.pelrodex.base.BasePreferences;

/**
 * 厂商推送 token 的内存副本；回调给的 token 为空时取 preference 里已存的那份
 */
public class PushTokenStore {

    public static String token;

    public static void updateToken(String newToken) {
        token = TextUtils.isEmpty(newToken) ? BasePreferences.getInstance().getPushToken() : newToken;
    }
}
