/* Stand-in for the calsator ad SDK's network/operator reader (not in the tree): reads nothing, reports "unknown". */
package com.calsator.libs.utils;

import android.content.Context;

public class NetworkInfo2 {
    public static String getOperatorName(Context context) { return ""; }

    public static String getOperatorNo(Context context) { return ""; }

    /** 3 = unknown operator (the requesters' default). */
    public static int getOperatorType(String operatorName) { return 3; }

    public static int getNetworkType(Context context) { return 0; }

    public static String getNetworkName(int networkType) { return "unknown"; }

    public static String getWifi(Context context) { return ""; }
}
