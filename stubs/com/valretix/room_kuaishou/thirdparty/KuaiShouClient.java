/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): starts the Kuaishou SDK with the app id. */
package com.valretix.room_kuaishou.thirdparty;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

public final class KuaiShouClient {
    private KuaiShouClient() {
    }

    public static void initSDK(Context context, String appId) {
        KsAdSDK.init(context, new SdkConfig.Builder().appId(appId).build());
    }
}
