/*
 * Turns the SDK's draw-feed load result into wrapped data on the owning TTDrawFeed, or into a
 * load-failure event. On success it sets the feed status to 2 and maps each SDK ad to a
 * TTDrawFeedData in mDataTable. It also prepares each ad for download and video playback, then
 * posts a DrawFeedLoadedNotifier through postTask to deliver the list. A null or empty list and an
 * SDK error both set status 4, reporting 1002 and 1800 respectively.
 */
package com.valretix.room_toutiao.platform.feed;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.valretix.commom.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告加载事件监听
 *
 */
class DrawFeedAdLoadListener implements TTAdNative.DrawFeedAdListener {
  final TTDrawFeed feed;

  DrawFeedAdLoadListener(TTDrawFeed drawFeed) {
    this.feed = drawFeed;
  }

  public void onDrawFeedAdLoad(List<TTDrawFeedAd> adList) {
    if (adList != null && !adList.isEmpty() && adList.size() != 0) {
      this.feed.mStatusCode = 2;
      List dataList = new ArrayList();

      for (TTDrawFeedAd ad : adList) {
        LogUtil.d("ValretixAds_TTDrawFeed", "TT Item Type : " + ad.getImageMode());
        TTDrawFeedData data = new TTDrawFeedData(this.feed, ad);
        this.feed.mDataTable.put(ad, data);
        dataList.add(data);
        // Only an Activity context can be handed to the ad for download flows; any other context
        // skips this step.
        if (this.feed.getContext() instanceof Activity) {
          ad.setActivityForDownloadApp((Activity) this.feed.getContext());
        }
        ad.setCanInterruptVideoPlay(true); // 视频播放完毕前可以被打断
        // The video callback holds this listener and so reaches the same feed.
        ad.setDrawVideoListener(new DrawVideoCallback(this));
      }
      this.feed.postTask(new DrawFeedLoadedNotifier(this, dataList));

    } else {
      LogUtil.e("ValretixAds_TTDrawFeed", "Load ads error, code=1001, message=返回数据为空");
      this.feed.mStatusCode = 4;
      this.feed.callLoadFailedEvent(1002, "Ad request returned,  but ad data is empty.");
    }
  }

  public void onError(int errorCode, String msg) {
    LogUtil.e("ValretixAds_TTDrawFeed", "Load ads error, code=" + errorCode + ", message=" + msg);
    this.feed.mStatusCode = 4;
    // The SDK code and text are joined with one space, so code 5 with message "x" is reported as
    // "5 x".
    this.feed.callLoadFailedEvent(1800, errorCode + " " + msg);
  }
}
