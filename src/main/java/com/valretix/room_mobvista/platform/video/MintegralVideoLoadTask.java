/*
 * Runs on the UI thread: creates the reward handler with the block id on first use, then loads it;
 * later runs reuse the existing handler.
 */
package com.valretix.room_mobvista.platform.video;

class MintegralVideoLoadTask implements Runnable {

    final MintegralVideo video;

    MintegralVideoLoadTask(MintegralVideo video) {
        this.video = video;
    }

    @Override
    public void run() {
        if (video.mRewardVideoHandler == null) {
            video.initAd(video.getContext(), video.mThirdPartyBlockId);
        }
        video.mRewardVideoHandler.load();

    }
}
