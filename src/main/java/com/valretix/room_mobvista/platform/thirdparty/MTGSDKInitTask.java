/*
 * Runnable that performs the actual Mintegral SDK initialization. It builds the configuration map
 * from the manager's app secret and the given app key, initializes the SDK with the manager's
 * context, then reports success. It reads mAppSecret and mContext from the manager, so both must
 * be set before it runs.
 */
package com.valretix.room_mobvista.platform.thirdparty;

import android.content.Context;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.InitCallback;

import java.util.Map;

class MTGSDKInitTask implements Runnable {

    final MTGSDKManager sdkManager;
    final String appKey;
    final InitCallback callback;

    MTGSDKInitTask(MTGSDKManager sdkManager, String appKey, InitCallback callback) {
        this.sdkManager = sdkManager;
        this.appKey = appKey;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The app secret is masked so that it does not end up in the log
        LogUtil.d(TAG, "realInit: " +
                "appkey=" + appKey + " appSecret=***");
        MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
        Map<String, String> map = sdk.getMTGConfigurationMap(sdkManager.mAppSecret, appKey);
        sdk.init(map, sdkManager.mContext);

        // Success is reported once init returns; if init throws, run exits without calling the
        // callback.
        callback.onSuccess();
    }

    /**
     * Uses the manager's simple name, so these logs appear under the manager's tag.
     */
    private static final String TAG = "ValretixAds_" + MTGSDKManager.class.getSimpleName();
}
