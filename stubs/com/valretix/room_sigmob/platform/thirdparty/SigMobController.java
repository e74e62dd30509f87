/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): whether the Sigmob SDK is in the app. */
package com.valretix.room_sigmob.platform.thirdparty;

import com.valretix.core.helper.ReflectHelper;

public final class SigMobController {
    private SigMobController() {
    }

    public static boolean isSDKIncluded() {
        return ReflectHelper.classExists("com.sigmob.windad.WindAds");
    }
}
