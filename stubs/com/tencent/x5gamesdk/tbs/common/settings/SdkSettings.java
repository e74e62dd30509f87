/* Stand-in for the X5 game SDK's network settings (not served): direct network, no proxy. */
package com.tencent.x5gamesdk.tbs.common.settings;

import android.content.Context;

public class SdkSettings {
    private static final SdkSettings instance = new SdkSettings();

    public static SdkSettings getInstance(Context context) { return instance; }

    public int getProxyType() { return 0; }
    public void setNetworkMode(int mode) {}
}
