/*
 * Shows the stored full-screen video of a ToutiaoVideoInterstitial. Before each show it attaches a
 * new FullScreenAdListener built with the interstitial's media and third-party block ids.
 */
package com.valretix.room_toutiao.platform.interstitial;

class ToutiaoVideoShowTask implements Runnable {

    final ToutiaoVideoInterstitial toutiaoVideoInterstitial;

    ToutiaoVideoShowTask(ToutiaoVideoInterstitial toutiaoVideoInterstitial) {

        this.toutiaoVideoInterstitial = toutiaoVideoInterstitial;
    }

    @Override
    public void run() {
        toutiaoVideoInterstitial.mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(
                toutiaoVideoInterstitial.new FullScreenAdListener(toutiaoVideoInterstitial.mMediaBlockId, toutiaoVideoInterstitial.mThirdPartyBlockId)
        );
        toutiaoVideoInterstitial.mTTFullScreenVideoAd.showFullScreenVideoAd(toutiaoVideoInterstitial.getContext());
        // Report 4100 is sent only after showFullScreenVideoAd returns.
        toutiaoVideoInterstitial.report(4100);
    }
}
