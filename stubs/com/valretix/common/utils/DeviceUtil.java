/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the MAC address, which is not read: "". */
package com.valretix.common.utils;

import android.content.Context;

public final class DeviceUtil {
    private DeviceUtil() {
    }

    public static String getMacAddress(Context context) {
        return "";
    }
}
