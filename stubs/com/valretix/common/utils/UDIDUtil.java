/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the device id, which is not read: "". */
package com.valretix.common.utils;

import android.content.Context;

public final class UDIDUtil {
    private UDIDUtil() {
    }

    public static String getUdid(Context context) {
        return "";
    }
}
