/*
 * Posted to the main thread by ToutiaoSplash.preload. It fetches the SDK controller, creates the
 * ad loader for the splash's context and starts the load. If there is no controller, it reports a
 * load failure instead and never calls loadAd.
 */
package com.valretix.room_toutiao.platform.splash;

import com.valretix.commom.utils.LogUtil;

class SdkInitTask implements Runnable {
    final ToutiaoSplash splash;

    SdkInitTask(ToutiaoSplash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        splash.mTTAdManager = splash.getPlatformSDKManager().getSDKController();
        if (splash.mTTAdManager != null) {
            // mTTAdNative must be set before loadAd, which loads through it.
            splash.mTTAdNative = splash.mTTAdManager.createAdNative(splash.getContext());
            // Load the splash ad.
            splash.loadAd();
        } else {
            LogUtil.e(ToutiaoSplash.TAG, "Toutiao: Ad platform is not available.");
            splash.callLoadFailedEvent(
                4015,
                "third party ad controller is null");
        }
    }
}
