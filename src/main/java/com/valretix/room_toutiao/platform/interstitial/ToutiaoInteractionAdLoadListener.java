/*
 * Receives the interaction-ad request result for a ToutiaoInterstitial. An error sets statusCode 4
 * and reports load failure 1800. A loaded ad sets statusCode 2, fires event 2 and is stored for
 * ToutiaoShowTask, and it gets a ToutiaoInteractionListener for its later click, show and dismiss
 * callbacks.
 */
package com.valretix.room_toutiao.platform.interstitial;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.valretix.commom.utils.LogUtil;

class ToutiaoInteractionAdLoadListener implements TTAdNative.InteractionAdListener {

    final ToutiaoInterstitial toutiaoInterstitial;

    ToutiaoInteractionAdLoadListener(ToutiaoInterstitial toutiaoInterstitial) {

        this.toutiaoInterstitial = toutiaoInterstitial;
    }

    @Override
    public void onError(int code, String message) {
        // Code 40018 also gets an error log under tag_valretix. Every error still ends in load
        // failure 1800.
        if (code == 40018) {
            Log.e("tag_valretix", "Toutiao: The package names do not match." + message);
        }
        LogUtil.d("ValretixAds_ToutiaoInterstitial", "onError:" + code + "   " + message);
        //Ad data request failed
        toutiaoInterstitial.statusCode = 4;
        toutiaoInterstitial.callLoadFailedEvent(1800, code + "  " + message);
    }

    @Override
    public void onInteractionAdLoad(TTInteractionAd ad) {
        LogUtil.d("ValretixAds_ToutiaoInterstitial", "onInteractionAdLoad");
        // A null ad reports nothing and leaves statusCode where it was.
        if (ad != null) {
            toutiaoInterstitial.statusCode = 2;
            toutiaoInterstitial.callAdEvent(2);
            toutiaoInterstitial.mTTInteractionAd = ad;
            // The interaction listener receives this load listener and reaches the interstitial
            // through its toutiaoInterstitial field.
            toutiaoInterstitial.mTTInteractionAd.setAdInteractionListener(new ToutiaoInteractionListener(ToutiaoInteractionAdLoadListener.this));
        }
    }
}
