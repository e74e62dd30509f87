/* Stand-in for the X5 game SDK's device info (not served): no device id is read. */
package com.tencent.x5gamesdk.tbs.common.core;

public class SystemInfo {
    public static String getDeviceId() { return ""; }
}
