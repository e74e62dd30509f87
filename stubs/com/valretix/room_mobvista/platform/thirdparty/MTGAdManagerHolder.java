/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): whether the Mintegral SDK is in the app. */
package com.valretix.room_mobvista.platform.thirdparty;

import com.valretix.core.helper.ReflectHelper;

public final class MTGAdManagerHolder {
    private MTGAdManagerHolder() {
    }

    public static boolean isSDKIncluded() {
        return ReflectHelper.classExists("com.mintegral.msdk.MIntegralSDK");
    }
}
