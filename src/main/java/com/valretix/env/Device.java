/*
 * Asks the device-ID helper for identifiers when it reports support for this context, and passes
 * an OaidCallback that receives them.
 */
package com.valretix.env;

import android.content.Context;

import com.valretix.adutil.safe.DevicesSafeHelper;
import com.valretix.commom.utils.LogUtil;

public class Device {
    private static final String TAG = "tag_valretixDevice";

    public static void getDeviceIds(Context context) {
        try {
            // An unsupported device only logs and registers no callback. Any exception from either
            // helper call is caught and logged, so callers never see a failure.
            if (DevicesSafeHelper.getInstance().isSupport(context)) {
                DevicesSafeHelper.getInstance().getIds(context, new OaidCallback());
            } else {
                LogUtil.d(TAG, "unsupport to get oaid");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG, "get OAID failed: " + e.getMessage());
        }
    }
}
