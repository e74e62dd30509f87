/* Stand-in for the X5 game SDK's core environment (not served): takes the set-up; the core it configures is absent. */
package com.tencent.x5gamesdk.tbs.common.core;

import android.content.Context;

public class TbsEnvironment {
    public static void init(Context context) {}
    public static void prepare(Context context) {}
    public static void setConfigProvider(ConfigProvider provider) {}
    public static void setHost(String host) {}
    public static void setPort(int port) {}
}
