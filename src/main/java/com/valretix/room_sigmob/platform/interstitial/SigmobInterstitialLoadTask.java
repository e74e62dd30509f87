/*
 * Runnable posted by SigmobInterstitial.preload. It makes a new listener and a request for the
 * current block id, attaches the listener to the full-screen ad instance, and starts the load.
 * These three field writes are what the show task later reads.
 */
package com.valretix.room_sigmob.platform.interstitial;

import com.sigmob.windad.fullscreenvideo.WindFullScreenAdRequest;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAd;

class SigmobInterstitialLoadTask implements Runnable {
    final SigmobInterstitial interstitial;

    SigmobInterstitialLoadTask(SigmobInterstitial sigmobInterstitial) {
        interstitial = sigmobInterstitial;
    }

    @Override
    public void run() {
        interstitial.mInteractListener = interstitial.new FullScreenAdListener();
        interstitial.mAdRequest = new WindFullScreenAdRequest(interstitial.mThirdPartyBlockId, "user123", null);
        interstitial.mWindFullScreenVideoAd = WindFullScreenVideoAd.sharedInstance();
        interstitial.mWindFullScreenVideoAd.setWindFullScreenVideoAdListener(interstitial.mInteractListener);
        interstitial.mWindFullScreenVideoAd.loadAd(interstitial.mAdRequest);
    }
}
