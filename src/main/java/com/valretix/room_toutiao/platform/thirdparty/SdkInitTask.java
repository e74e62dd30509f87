/*
 * Runs the ad SDK's init on whatever thread executes it, using the manager's application context
 * and a config built from the given builder, then reports success to the callback.
 * ToutiaoSDKManager posts it to its main handler.
 */
package com.valretix.room_toutiao.platform.thirdparty;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.valretix.core.tsdk.InitCallback;

class SdkInitTask implements Runnable{
    final ToutiaoSDKManager sdkManager;
    final TTAdConfig.Builder builder;
    final InitCallback callback;

    SdkInitTask(ToutiaoSDKManager manager, TTAdConfig.Builder builder, InitCallback callback) {
        this.sdkManager = manager;
        this.builder = builder;
        this.callback = callback;
    }

    @Override
    public void run() {
        TTAdSdk.init(sdkManager.mContext.getApplicationContext(), builder.build());
        // Success is reported as soon as init returns; this task reports no failure case.
        callback.onSuccess();
    }
}
