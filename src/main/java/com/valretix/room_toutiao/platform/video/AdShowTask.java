/*
 * Runs on the UI thread for ToutiaoVideo.show. It plays the stored reward ad and reports 4100, or
 * reports show failure 2003 if the load callback never stored an ad.
 */
package com.valretix.room_toutiao.platform.video;

import com.valretix.commom.utils.LogUtil;

class AdShowTask implements Runnable{
    final ToutiaoVideo video;

    AdShowTask(ToutiaoVideo video) {
        this.video = video;
    }

    @Override
    public void run() {
        if (video.mTTRewardVideoAd != null) {
            video.mTTRewardVideoAd.showRewardVideoAd(video.getContext());
            video.report(4100);
        } else {
            LogUtil.e("ValretixAds_ToutiaoVideo", "Return ready status, but TTRewardVideoAd is null.");
            video.callShowFailedAndUnlock(2003, "data is null");
        }
    }
}
