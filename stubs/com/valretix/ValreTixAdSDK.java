/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the SDK entry. init takes the config, marks
 * the SDK ready and answers the init callback; the ad loads then end in no-ad in the strategy stand-ins. */
package com.valretix;

import android.content.Context;

import com.valretix.core.ClientProperties;

public final class ValreTixAdSDK {
    private static volatile boolean sReady;

    private ValreTixAdSDK() {
    }

    public static void init(Context context, MGAdConfig config) {
        ClientProperties.sApplicationContext = context.getApplicationContext();
        ClientProperties.sAppKey = config.appKey;
        ClientProperties.isDebug = config.debug;
        ClientProperties.allowShowPageWhenScreenLock = config.allowShowPageWhenScreenLock;
        ClientProperties.useTextureView = config.useTextureView;
        sReady = true;
        if (config.initCallback != null) {
            config.initCallback.onSuccess();
        }
    }

    public static boolean isSdkReady() {
        return sReady;
    }

    /** The integration check; the stand-in has nothing to check. */
    public static void check(Context context) {
    }

    public interface InitCallback {
        void onSuccess();

        void onError(Throwable throwable);
    }

    public enum FinishState {
        COMPLETED, SKIPPED, ERROR
    }
}
