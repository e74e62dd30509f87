/*
 * Runs on the UI thread for ToutiaoVideo.preload. It fetches the SDK manager, starts a reward
 * video load, and turns a missing manager and a thrown error into separate failure events.
 */
package com.valretix.room_toutiao.platform.video;

import com.valretix.commom.utils.LogUtil;

class AdPreloadTask implements Runnable {
    final ToutiaoVideo video;

    AdPreloadTask(ToutiaoVideo ToutiaoVideo) {
        this.video = ToutiaoVideo;
    }

    @Override
    public void run() {
        // Stored on the video because loadAd uses mTTAdManager to create the ad native object.
        video.mTTAdManager = video.getPlatformSDKManager().getSDKController();
        if (video.mTTAdManager != null) {
            try {
                //创建TTAdNative对象,用于调用广告请求接口
                video.loadAd(video.getContext(), video.mThirdPartyBlockId);
            } catch (Throwable t) {
                LogUtil.e("ValretixAds_ToutiaoVideo", "Unknown error for load ad: " + t);
                video.callLoadFailedEvent(1900, t.getMessage());
            }
        } else {
            LogUtil.w("ValretixAds_ToutiaoVideo", "TouTiao: Ads provider init fail.");
            video.mStatusCode = 4;
            video.callPreloadFailedEvent(1003, "Ads provider init fail.");
        }
    }
}
