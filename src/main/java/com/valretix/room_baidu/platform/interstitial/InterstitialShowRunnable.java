/*
 * On the UI thread, shows the loaded interstitial if the SDK reports it ready. Otherwise it
 * reports a show failure with code 2009.
 */
package com.valretix.room_baidu.platform.interstitial;

import com.valretix.commom.utils.LogUtil;

final class InterstitialShowRunnable implements Runnable{
    private BaiduInterstitial hideBaiduInterstitial;

    InterstitialShowRunnable(BaiduInterstitial baiduInterstitial) {
        hideBaiduInterstitial = baiduInterstitial;
    }

    @Override
    public void run() {
        // Expects preload to have run first, since mInterstitialAd is created by
        // InterstitialLoadRunnable.
        if (hideBaiduInterstitial.mInterstitialAd.isAdReady()) {
            hideBaiduInterstitial.mInterstitialAd.showAd(hideBaiduInterstitial.getContext());
        } else {
            LogUtil.w(BaiduInterstitial.TAG, "No ready but call show()");
            hideBaiduInterstitial.callShowFailedEvent(2009,"activity is null or have been destroy");
        }
    }
}
