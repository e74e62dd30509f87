/* Stand-in for the X5 game SDK's configuration flags (not served). */
package com.tencent.x5gamesdk.common.config;

public class SdkConfig {
    public static boolean isUseAfterLoad() { return false; }
}
