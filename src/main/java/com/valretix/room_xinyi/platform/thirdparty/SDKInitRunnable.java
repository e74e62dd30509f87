/*
 * Runs on the UI thread posted by XinYiSDKManager.realInit. It initializes the SDK with the
 * manager's mContext and then calls onSuccess. If SDK.init throws, the callback is never reached.
 */
package com.valretix.room_xinyi.platform.thirdparty;

import com.valretix.core.tsdk.InitCallback;
import com.xy.sdk.SDK;

class SDKInitRunnable implements Runnable {
    final XinYiSDKManager manager;
    final InitCallback callback;

    SDKInitRunnable(XinYiSDKManager xinYiSDKManager, InitCallback callback) {
        this.manager = xinYiSDKManager;
        this.callback = callback;
    }

    @Override
    public void run() {
        SDK.init(manager.mContext);
        callback.onSuccess();
    }
}
