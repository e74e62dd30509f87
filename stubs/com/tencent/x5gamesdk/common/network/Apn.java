/* Stand-in for the X5 game SDK's network access point info (not served). */
package com.tencent.x5gamesdk.common.network;

public class Apn {
    public static String wifiApnName;
}
