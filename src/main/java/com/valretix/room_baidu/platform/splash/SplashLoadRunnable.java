/*
 * On the main thread, creates the listener and the SDK splash ad, then starts loading into the
 * splash's container.
 */
package com.valretix.room_baidu.platform.splash;

import com.baidu.mobads.SplashAd;

final class SplashLoadRunnable implements Runnable {

    final private BaiduSplash splash;

    SplashLoadRunnable(BaiduSplash baiduSplash) {
        splash = baiduSplash;
    }

    @Override
    public void run() {
        // The listener is stored before the ad is built, so the skip and countdown paths can reach
        // it.
        splash.mBaiduSplashListener = splash.new BaiduSplashAdListener();
        //thirdPlatformBlockId为第三方的广告位id
        splash.mSplashAd = new SplashAd(splash.getContext(), splash.mAdContainer, splash.mBaiduSplashListener, splash.mThirdPartyBlockId, true);
        splash.mSplashAd.load();
    }
}
