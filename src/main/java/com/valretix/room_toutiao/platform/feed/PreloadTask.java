/*
 * Runnable posted by TTDrawFeed.preload that gets the SDK controller, builds the native ad loader
 * from the feed's context and starts the draw-feed request, or reports preload failure 1003 when
 * no controller is returned.
 */
package com.valretix.room_toutiao.platform.feed;

import com.valretix.commom.utils.LogUtil;

class PreloadTask implements Runnable {

    final TTDrawFeed feed;

    PreloadTask(TTDrawFeed feed) {
        this.feed = feed;
    }
    @Override
    public void run() {
        LogUtil.d("ValretixAds_TTDrawFeed", "preload: " + feed.mUniqueKey);
        feed.ttAdManager = feed.getPlatformSDKManager().getSDKController();
        if (feed.ttAdManager != null) {
            // The loader must be assigned before loadAd, which calls it directly.
            feed.mTTAdNative = feed.ttAdManager.createAdNative(feed.getContext());
            feed.loadAd();
        } else {
            LogUtil.w("ValretixAds_TTDrawFeed", "TouTiao: Ads provider init fail.");
            feed.callPreloadFailedEvent(1003, "Ads provider init fail.");
        }
    }

}
