/*
 * Runnable posted by SigmobInterstitial.show that shows the loaded ad only when one exists and
 * reports ready for the block id.
 */
package com.valretix.room_sigmob.platform.interstitial;

import com.valretix.commom.utils.LogUtil;

class SigmobInterstitialShowTask implements Runnable {
    final SigmobInterstitial interstitial;

    SigmobInterstitialShowTask(SigmobInterstitial sigmobInterstitial) {
        interstitial = sigmobInterstitial;
    }

    @Override
    public void run() {
        // If no load has run, or the ad is not ready, show failure 2006 is reported and nothing is
        // shown. Otherwise 4100 is reported before showing with the request kept from loading.
        if (interstitial.mWindFullScreenVideoAd == null ||
                (!interstitial.mWindFullScreenVideoAd.isReady(interstitial.mThirdPartyBlockId))) {
            LogUtil.e("ValretixAds_SigmobInterstitial", "Unknown error : TTInteractionAd is null or status code != STATUS_CODE_READY");
            interstitial.callShowFailedEvent(2006, "call show but ad are nor ready");
        } else {
            interstitial.report(4100);
            interstitial.mWindFullScreenVideoAd.show(interstitial.getContext(), interstitial.mAdRequest);
        }
    }
}
