/* Stand-in for the app store SDK's network check (not served): reports no network. */
package com.tencent.assistant.net;

public class NetworkUtil {
    public static boolean isNetworkAvailable() { return false; }
}
