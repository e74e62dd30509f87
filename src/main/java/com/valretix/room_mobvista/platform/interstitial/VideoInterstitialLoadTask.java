/*
 * Runnable that MintegralVideoInterstitial.preload posts to the UI thread. On first use it creates
 * the video handler for the third-party block id and wires in the inner event listener, then
 * starts at most one load at a time.
 */
package com.valretix.room_mobvista.platform.interstitial;

import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;

class VideoInterstitialLoadTask implements Runnable {
    final MintegralVideoInterstitial videoInterstitial;

    VideoInterstitialLoadTask(MintegralVideoInterstitial interstitial) {
        this.videoInterstitial = interstitial;
    }

    @Override
    public void run() {
        if (null == videoInterstitial.mInterstitialVideoHandler) {
            videoInterstitial.mInterstitialVideoHandler = new MTGInterstitialVideoHandler(videoInterstitial.getContext(),
                    videoInterstitial.mThirdPartyBlockId);
            videoInterstitial.mInterstitialVideoHandler.setRewardVideoListener(videoInterstitial.new VideoInterstitialEventListener());
        }
        // isLoading blocks a second load while one is pending; the event listener clears it when
        // the load succeeds or fails.
        if (!videoInterstitial.isLoading) {
            videoInterstitial.isLoading = true;
            videoInterstitial.mInterstitialVideoHandler.load();
        }
    }
}
