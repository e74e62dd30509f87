/*
 * Builds a new Baidu InterstitialAd on the UI thread, attaches a listener and starts loading. Each
 * run replaces the ad object held by the host.
 */
package com.valretix.room_baidu.platform.interstitial;

import com.baidu.mobads.InterstitialAd;
import com.valretix.commom.utils.LogUtil;

final class InterstitialLoadRunnable implements Runnable{

    private final BaiduInterstitial hideBaiduInterstitial;
    InterstitialLoadRunnable(BaiduInterstitial baiduInterstitial) {
        hideBaiduInterstitial = baiduInterstitial;
    }

    @Override
    public void run() {
        hideBaiduInterstitial.mInterstitialAd = new InterstitialAd(hideBaiduInterstitial.getContext(), hideBaiduInterstitial.mThirdPartyBlockId);
        // The listener is attached before loadAd, so it is already in place when loading begins.
        hideBaiduInterstitial.mInterstitialAd.setListener(hideBaiduInterstitial.new InterstitialAdListener2());
        LogUtil.d(BaiduInterstitial.TAG, "load ad ");
        hideBaiduInterstitial.mInterstitialAd.loadAd();
    }
}
