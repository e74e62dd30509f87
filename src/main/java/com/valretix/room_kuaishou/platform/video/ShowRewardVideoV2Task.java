/*
 * Runnable that plays the ad held in KuaiShouVideoV2.curVideo; show posts it to the UI thread. A
 * missing or no-longer-enabled ad fails with 2008. Otherwise it reports 4100, attaches a fresh
 * RewardInteractionListenerV2 and starts landscape playback with sound.
 */
package com.valretix.room_kuaishou.platform.video;

import com.kwad.sdk.api.KsVideoPlayConfig;

/**
 * @Desc 显示视频广告视监事件
 */

class ShowRewardVideoV2Task implements Runnable{
    final KuaiShouVideoV2 video;

    ShowRewardVideoV2Task(KuaiShouVideoV2 video) {
        this.video = video;
    }

    @Override
    public void run() {
        if(video.curVideo == null || !video.curVideo.isAdEnable()) {
            video.callShowFailedAndUnlock(2008,"ad expired");
            return;
        }
        video.report(4100);
        // Attached before playback starts, so the listener is in place when the SDK begins calling
        // back.
        video.curVideo.setRewardAdInteractionListener(video.new RewardInteractionListenerV2());

        KsVideoPlayConfig ksVideoPlayConfig = new KsVideoPlayConfig.Builder()
                .videoSoundEnable(true)
                .showLandscape(true)
                .build();
        video.curVideo.showRewardVideoAd(video.getContext(),ksVideoPlayConfig);
    }


}
