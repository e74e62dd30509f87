/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): whether the Baidu SDK is in the app. */
package com.valretix.room_baidu.platform.thirdparty;

import android.content.Context;

import com.valretix.core.helper.ReflectHelper;

public final class BaiDuSDKController {
    private BaiDuSDKController() {
    }

    public static boolean isSDKIncluded(Context context) {
        return ReflectHelper.classExists("com.baidu.mobads.AdView");
    }
}
