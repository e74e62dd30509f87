/*
 * Runnable that performs one reward-video load for a KuaiShouVideo on the thread it is posted to.
 * It stores the SDK load manager in the video's adRequestManager, builds a scene from the
 * third-party block id and hands a new RewardVideoLoadListener to the request. Any failure before
 * the request is handed off is reported through the video's load-failed event.
 */
package com.valretix.room_kuaishou.platform.video;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.valretix.commom.utils.LogUtil;

/**
 * @Desc 加载视频广告事件
 */

class LoadRewardVideoTask implements Runnable{

    final KuaiShouVideo video;

    LoadRewardVideoTask(KuaiShouVideo video) {
        this.video = video;
    }

    @Override
    public void run() {
        video.adRequestManager = KsAdSDK.getLoadManager();
        if (video.adRequestManager != null) {
            try {
                // A block id that is not a decimal long, such as "abc", makes parseLong throw, and
                // the catch below reports that as failure 1900.
                KsScene ksScene = new KsScene.Builder(Long.parseLong(video.mThirdPartyBlockId))
                        .build();
                video.adRequestManager.loadRewardVideoAd(ksScene, video.new RewardVideoLoadListener());
            }catch (Throwable throwable){
                LogUtil.e(TAG, "Unknown error for load ad: " + throwable.getMessage());
                video.callLoadFailedEvent(1900,throwable.getMessage());
            }
        } else {
            LogUtil.w(TAG, "KuaiShow: third party ad controller is null");
            // A null load manager is reported as failure 4015 and no request is made.
            video.callLoadFailedEvent(4015,"third party ad controller is null");

        }

    }

    private static final String TAG = "ValretixAds_KuaiShouVideo";
}
