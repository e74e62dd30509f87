/*
 * Shows the stored interaction ad of a ToutiaoInterstitial. When none is stored, it sets
 * statusCode 4 and reports show failure 2006.
 */
package com.valretix.room_toutiao.platform.interstitial;

import com.valretix.commom.utils.LogUtil;

class ToutiaoShowTask implements Runnable {

    final ToutiaoInterstitial toutiaoInterstitial;

    ToutiaoShowTask(ToutiaoInterstitial toutiaoInterstitial) {

        this.toutiaoInterstitial = toutiaoInterstitial;
    }

    @Override
    public void run() {
        if (toutiaoInterstitial.mTTInteractionAd != null) {
            // Event 4100 fires before the show call, so a thrown exception produces 4100 followed
            // by show failure 2700 with the exception message. statusCode is not changed on that
            // path.
            toutiaoInterstitial.callAdEvent(4100);
            try {
                toutiaoInterstitial.mTTInteractionAd.showInteractionAd(toutiaoInterstitial.getContext());
            } catch (Exception e) {
                LogUtil.e("ValretixAds_ToutiaoInterstitial", "Unknown error : " + e.toString());
                toutiaoInterstitial.callShowFailedEvent(2700, e.getMessage());
            }
        } else {
            LogUtil.e("ValretixAds_ToutiaoInterstitial", "Unknown error : TTInteractionAd is null or status code != STATUS_CODE_READY");
            // On this missing-ad path statusCode becomes 4 until the next preload, and the failure
            // is reported as 2006.
            toutiaoInterstitial.statusCode = 4;
            toutiaoInterstitial.callShowFailedEvent(2006, "call show but ad are nor ready");
        }
    }
}
