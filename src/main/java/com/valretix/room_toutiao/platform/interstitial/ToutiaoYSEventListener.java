/*
 * Relays events from the hosted Toutiao_YSInterstitial screen: close and show failure are
 * reported, while click, show and cache-ready callbacks do nothing here.
 */
package com.valretix.room_toutiao.platform.interstitial;

import com.valretix.ValretixAdsError;
import com.valretix.commom.utils.LogUtil;
import com.valretix.listener.InterstitialAdEventListener;

class ToutiaoYSEventListener implements InterstitialAdEventListener {

    final Toutiao_YSInterstitial ysInterstitial;

    ToutiaoYSEventListener(Toutiao_YSInterstitial ysInterstitial) {

        this.ysInterstitial = ysInterstitial;
    }

    @Override
    public void onAdClick(String id) {
    }

    @Override
    public void onAdClose(String id) {
        LogUtil.i(Toutiao_YSInterstitial.TAG, "onAdClose");
        // Resetting isFirstShow lets the next display report event 4 again through
        // InteractionListener2.
        ysInterstitial.isFirstShow = true;
        ysInterstitial.callAdEvent(16);
    }

    @Override
    public void onAdFailed(String id, ValretixAdsError error, String msg) {
        LogUtil.w(Toutiao_YSInterstitial.TAG, "onAdFailed " + error + " " + msg);
        // Any failure becomes show failure 2600, and the error object goes only to the log.
        ysInterstitial.callShowFailedEvent(2600, msg);
    }

    @Override
    public void onAdShow(String id, String msg) {
    }

    @Override
    public void onCacheReady(String id) {
    }
}
