/* Stand-in for the X5 game SDK's plugin settings store (not served): keeps the values in memory. */
package com.tencent.x5gamesdk.tbs.common.settings;

import android.content.Context;

public class SettingsStore {
    private static final SettingsStore instance = new SettingsStore();
    private long time;
    private String md5 = "";
    private boolean enabled;

    public static SettingsStore getInstance(Context context) { return instance; }

    public void setTime(long time) { this.time = time; }
    public long getTime() { return time; }
    public void setMd5(String md5) { this.md5 = md5; }
    public String getSavedString() { return md5; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isSettingOn() { return enabled; }
}
