/*
 * Receives the SDK's draw-feed video click and retry-click callbacks and writes each one to the
 * debug log under the draw-feed tag, holding the load listener it was built with.
 */
package com.valretix.room_toutiao.platform.feed;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.valretix.commom.utils.LogUtil;

class DrawVideoCallback implements TTDrawFeedAd.DrawVideoListener {

    final DrawFeedAdLoadListener loadListener;

    DrawVideoCallback(DrawFeedAdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onClick() {
        LogUtil.d("ValretixAds_TTDrawFeed", "onClick: ");
    }

    @Override
    public void onClickRetry() {
        LogUtil.d("ValretixAds_TTDrawFeed", "onClickRetry: ");
    }

}
