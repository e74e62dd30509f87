/* Stand-in for the X5 game SDK's network state (not served): an unknown, non-Wi-Fi network. */
package com.tencent.x5gamesdk.common.network;

public class NetworkState {
    public static int getNetworkType() { return 0; }
    public static boolean isWifi() { return false; }
}
