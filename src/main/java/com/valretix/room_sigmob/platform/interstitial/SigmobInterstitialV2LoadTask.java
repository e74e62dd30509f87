/*
 * Runnable posted by SigmobInterstitialV2.preload. It sets a new listener on the rewarded-video
 * instance and loads with the owner's request, building that request from the block id only on the
 * first load.
 */
package com.valretix.room_sigmob.platform.interstitial;

import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;

class SigmobInterstitialV2LoadTask implements Runnable {
    final SigmobInterstitialV2 interstitial;

    SigmobInterstitialV2LoadTask(SigmobInterstitialV2 sigmobInterstitialV2) {
        interstitial = sigmobInterstitialV2;
    }

    @Override
    public void run() {
        WindRewardedVideoAd windRewardedVideoAd = WindRewardedVideoAd.sharedInstance();
        windRewardedVideoAd.setWindRewardedVideoAdListener(interstitial.new RewardedAdListener());
        // The request is built once, so a later change to mThirdPartyBlockId does not reach the
        // request used by later loads or by show.
        if (interstitial.mRewardRequest == null) {
            interstitial.mRewardRequest = new WindRewardAdRequest(interstitial.mThirdPartyBlockId, "User123", null);
        }
        windRewardedVideoAd.loadAd(interstitial.mRewardRequest);
    }
}
