/*
 * Shows the rewarded video on the main thread if the shared instance is ready for the block id,
 * then reports 4100; otherwise it sets status 4 and fails with 2006. It passes the request built
 * by an earlier load on the same instance.
 */
package com.valretix.room_sigmob.platform.video;

import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;

class VideoShowRunnable implements Runnable {

    final SigMobVideo video;

    VideoShowRunnable(SigMobVideo video) {
        this.video = video;
    }

    @Override
    public void run() {
        WindRewardedVideoAd vmAd = WindRewardedVideoAd.sharedInstance();
        if (vmAd.isReady(video.mThirdPartyBlockId)) {
            vmAd.show(video.getContext(), video.rewardAdRequest);
            video.report(4100);
        } else {
            video.mStatusCode = 4;
            video.callShowFailedAndUnlock(2006, "call show but ad are nor ready");
        }
    }
}
