/*
 * Runs on the main thread after ExpressTTNativeAdInstance.render finds no SDK ad. It logs an error
 * and reports a render failure, with a fixed error code and message, to the platform through the
 * instance's ExpressTTNativeAd.
 */
package com.valretix.room_toutiao.platform.nativead;

import com.valretix.commom.utils.LogUtil;

class RenderFailedTask implements Runnable {
    final ExpressTTNativeAdInstance adInstance;

    RenderFailedTask(ExpressTTNativeAdInstance adInstance) {
        this.adInstance = adInstance;
    }

    @Override
    public void run() {
        LogUtil.e("ValretixAds_ExpressTTNativeAdInstance", "[TouTiao] express native ad is null.");
        adInstance.expressAd.callEventToPlatform(
                4099,
                2700,
                "unknown what render failed",
                adInstance);
    }
}
