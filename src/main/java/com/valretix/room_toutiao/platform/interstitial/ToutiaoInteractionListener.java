/*
 * Forwards interaction-ad callbacks to the ToutiaoInterstitial held by the load listener that
 * created it: a click fires event 8, a show fires 4 and a dismiss fires 16. Only logging and these
 * events happen here, and statusCode is not changed.
 */
package com.valretix.room_toutiao.platform.interstitial;

import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.valretix.commom.utils.LogUtil;

class ToutiaoInteractionListener implements TTInteractionAd.AdInteractionListener {

    final ToutiaoInteractionAdLoadListener adLoadListener;

    ToutiaoInteractionListener(ToutiaoInteractionAdLoadListener adLoadListener) {

        this.adLoadListener = adLoadListener;
    }

    @Override
    public void onAdClicked() {
        LogUtil.d("ValretixAds_ToutiaoInterstitial", "onAdClicked");
        adLoadListener.toutiaoInterstitial.callAdEvent(8);
    }

    @Override
    public void onAdDismiss() {
        LogUtil.d("ValretixAds_ToutiaoInterstitial", "onAdDismiss");
        adLoadListener.toutiaoInterstitial.callAdEvent(16);
    }

    @Override
    public void onAdShow() {
        LogUtil.d("ValretixAds_ToutiaoInterstitial", "onAdShow");
        adLoadListener.toutiaoInterstitial.callAdEvent(4);
    }
}
