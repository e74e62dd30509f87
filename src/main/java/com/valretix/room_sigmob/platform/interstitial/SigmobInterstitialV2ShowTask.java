/*
 * Runnable posted by SigmobInterstitialV2.show. It reports 4100 and shows the rewarded-video ad,
 * but only when the ad reports ready for the block id.
 */
package com.valretix.room_sigmob.platform.interstitial;

import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;

class SigmobInterstitialV2ShowTask implements Runnable {
    final SigmobInterstitialV2 interstitial;

    SigmobInterstitialV2ShowTask(SigmobInterstitialV2 sigmobInterstitialV2) {
        interstitial = sigmobInterstitialV2;
    }

    @Override
    public void run() {
        WindRewardedVideoAd rewardAd = WindRewardedVideoAd.sharedInstance();
        // When the ad is not ready, show failure 2008 ("ad expired") is reported and nothing is
        // shown; mRewardRequest comes from whichever load ran first.
        if (rewardAd.isReady(interstitial.mThirdPartyBlockId)) {
            interstitial.report(4100);
            rewardAd.show(interstitial.getContext(), interstitial.mRewardRequest);
        } else {
            interstitial.callShowFailedEvent(2008, "ad expired");
        }
    }
}
