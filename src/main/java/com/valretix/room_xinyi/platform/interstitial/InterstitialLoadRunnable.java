/*
 * Runs on the UI thread for XinYiInterstitial.preload. It creates a new SDK Controller for the
 * block id, attaches a new ProxyListener and starts loading.
 */
package com.valretix.room_xinyi.platform.interstitial;

import com.valretix.commom.utils.LogUtil;
import com.xy.sdk.Controller;

class InterstitialLoadRunnable implements Runnable {
    final XinYiInterstitial interstitial;

    InterstitialLoadRunnable(XinYiInterstitial interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void run() {
        interstitial.mInsert = new Controller(interstitial.mThirdPartyBlockId, 0);
        // Each preload replaces both the controller and its listener, so show always uses the
        // latest ones.
        interstitial.mProxyListener = interstitial.new ProxyListener();
        interstitial.mInsert.setListener(interstitial.mProxyListener);
        LogUtil.d("ValretixAds_XinYiInterstitial", "start to load ");
        interstitial.mInsert.load();
    }
}
