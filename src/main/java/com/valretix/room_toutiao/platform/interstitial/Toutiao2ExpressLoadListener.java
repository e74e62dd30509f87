/*
 * Handles the express ad request for a Toutiao2Interstitial. A request error or an empty result
 * sets statusCode 4 and reports a load failure. A result keeps the first ad, binds its listeners
 * and starts rendering, so readiness is reported later by the render callback and not here.
 */
package com.valretix.room_toutiao.platform.interstitial;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valretix.commom.utils.LogUtil;

import java.util.List;

class Toutiao2ExpressLoadListener implements TTAdNative.NativeExpressAdListener {

    final Toutiao2Interstitial toutiao2Interstitial;

    Toutiao2ExpressLoadListener(Toutiao2Interstitial toutiao2Interstitial) {

        this.toutiao2Interstitial = toutiao2Interstitial;
    }

    @Override
    public void onError(int code, String message) {
        // Code 40018 also gets an error log under tag_valretix. Every error still ends in load
        // failure 1800.
        if (code == 40018) {
            Log.e("tag_valretix", "Toutiao2.0: The package names do not match." + message);
        }
        LogUtil.d("ValretixAds_Toutiao2Interstitial2", "onError:" + code + "   " + message);
        //Ad data request failed
        toutiao2Interstitial.statusCode = 4;
        toutiao2Interstitial.callLoadFailedEvent(1800, code + " " + message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty list counts as no fill and gives failure 1002 instead of 1800.
        if (ads == null || ads.size() == 0) {
            //Ad request returned,  but ad data is empty.
            toutiao2Interstitial.statusCode = 4;
            toutiao2Interstitial.callLoadFailedEvent(1002, "Ad request returned,  but ad data is empty.");
            return;
        }
        LogUtil.d("ValretixAds_Toutiao2Interstitial2", "onInteractionAdLoad");
        toutiao2Interstitial.mTTInteractionAd = ads.get(0);
        toutiao2Interstitial.bindAdListener(toutiao2Interstitial.mTTInteractionAd);
        // startTime is stamped right before render(), so the render callbacks log render time
        // alone, not request time.
        toutiao2Interstitial.startTime = System.currentTimeMillis();
        toutiao2Interstitial.mTTInteractionAd.render();
    }
}
