/*
 * Process-wide singleton that reads and writes the push token under the key "push_token" through
 * PreferenceStore, without keeping its own copy of the value.
 */
package com.pelrodex.base;

import app.device.PreferenceStore;

/**
 * 推送通道的 token，存在 preference_base 里。
 */
public class BasePreferences {

    private static final BasePreferences instance = new BasePreferences();

    public static BasePreferences getInstance() {
        return instance;
    }

    public String getPushToken() {
        return PreferenceStore.getString("push_token");
    }

    public void setPushToken(String token) {
        PreferenceStore.putString("push_token", token);
    }
}
