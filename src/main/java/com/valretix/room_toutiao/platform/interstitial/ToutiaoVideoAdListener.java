/*
 * Handles the full-screen video request for a ToutiaoVideoInterstitial. Errors report load failure
 * 1800. A loaded ad is stored for ToutiaoVideoShowTask, but event 2 waits for
 * onFullScreenVideoCached, so readiness is signalled only once the video is cached.
 */
package com.valretix.room_toutiao.platform.interstitial;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.valretix.commom.utils.LogUtil;

class ToutiaoVideoAdListener implements TTAdNative.FullScreenVideoAdListener {

    final ToutiaoVideoInterstitial toutiaoVideoInterstitial;

    ToutiaoVideoAdListener(ToutiaoVideoInterstitial toutiaoVideoInterstitial) {

        this.toutiaoVideoInterstitial = toutiaoVideoInterstitial;
    }

    @Override
    public void onError(int code, String msg) {
        LogUtil.w(ToutiaoVideoInterstitial.TAG, "onError : code=" + code + ", msg=" + msg);
        // Code 40018 also gets an error log under tag_valretix. Every error still ends in load
        // failure 1800.
        if (code == 40018) {
            Log.e("tag_valretix", "Toutiao: The package names do not match." + msg);
        }
        //Ad data request failed
        toutiaoVideoInterstitial.callLoadFailedEvent(1800, code + " " + msg);
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        LogUtil.i(ToutiaoVideoInterstitial.TAG, "onFullScreenVideoAdLoad");
        // Storing the ad fires no event, so between load and cache the ad is held but not yet
        // announced as ready.
        toutiaoVideoInterstitial.mTTFullScreenVideoAd = ad;
    }

    @Override
    public void onFullScreenVideoCached() {
        LogUtil.d(ToutiaoVideoInterstitial.TAG, "onFullScreenVideoCached");
        //Cache ready
        toutiaoVideoInterstitial.callAdEvent(2);
    }
}
