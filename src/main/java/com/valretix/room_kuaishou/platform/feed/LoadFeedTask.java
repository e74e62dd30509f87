/*
 * Posted by KuaiShouFeed.preload: initializes the SDK with the adapter's context and app key, then
 * requests native ads for the configured block, with results going to a new FeedLoadListener.
 */
package com.valretix.room_kuaishou.platform.feed;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.valretix.commom.utils.LogUtil;
import com.valretix.room_kuaishou.thirdparty.KuaiShouClient;

class LoadFeedTask implements Runnable{

    final KuaiShouFeed feed;

    LoadFeedTask(KuaiShouFeed feed) {
        this.feed = feed;
    }

    @Override
    public void run() {

        try {
            // Clamps the requested count to 0..3: 5 becomes 3, -1 becomes 0, 2 stays 2.
            int adCount = (feed.mParams.getAdCount() <= 0 ? 0 : (feed.mParams.getAdCount() > 3 ? 3 : feed.mParams.getAdCount()));
            KuaiShouClient.initSDK(feed.mContext, feed.mAppKey);

            // The block ID must parse as a long; a NumberFormatException falls into the catch and
            // is reported as load failure 1900.
            long blockId = Long.parseLong(feed.mThirdPartyBlockId);
            KsScene scene = new KsScene.Builder(blockId).adNum(adCount).build();
            KsAdSDK.getLoadManager().loadNativeAd(scene, feed.new FeedLoadListener());
        } catch (Exception e) {
            LogUtil.e("ValretixAds_KuaiShouFeed", "Unknown error for load ad: " + e.getMessage());
            feed.callLoadFailedEvent(1900, e.getMessage());
        }
    }
}
