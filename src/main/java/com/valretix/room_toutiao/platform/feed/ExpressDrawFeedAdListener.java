/*
 * Handles express draw-feed load results for a TTExpressDrawFeed. On a non-empty list it stores
 * the ad count in two counters on the feed and clears the feed's adDataList. Each ad then gets an
 * ExpressAdCallback built with the requested width and height, and render is called on it. That
 * callback is the ad's interaction and video listener, so per-ad outcomes go to it rather than
 * back here. Empty results report 1002 and SDK errors report 1800, and neither path touches
 * mStatusCode.
 */
package com.valretix.room_toutiao.platform.feed;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valretix.commom.utils.LogUtil;

import java.util.List;

/**
 * 广告加载事件监听
 *
 */
class ExpressDrawFeedAdListener implements TTAdNative.NativeExpressAdListener {
  final TTExpressDrawFeed feed;

  /**
   * Width and height are passed unchanged into every ExpressAdCallback created for this load.
   */
  final float expressWidth;

  final float expressHeight;

  ExpressDrawFeedAdListener(TTExpressDrawFeed expressDrawFeed, float width, float height) {
    feed = expressDrawFeed;
    expressWidth = width;
    expressHeight = height;
  }

  public void onError(int code, String message) {
    LogUtil.e("ValretixAds_TTExpressDrawFeed", "Load ads error, code=" + code + ", message=" + message);
    feed.callLoadFailedEvent(1800, code + " " + message);
  }

  public void onNativeExpressAdLoad(List<TTNativeExpressAd> adList) {
    if (adList != null && adList.size() > 0) {
      // Both counters start at the list size, so a load of 3 ads sets each to 3.
      feed.nowGetAdSize = adList.size();
      feed.nowgetADSizeForFailed = adList.size();
      LogUtil.d("ValretixAds_TTExpressDrawFeed", "onNativeExpressAdLoad: get " + feed.nowGetAdSize + " ad");
      // Cleared before rendering starts so entries from an earlier load are not mixed with this
      // batch.
      feed.adDataList.clear();
      for (TTNativeExpressAd ad : adList) {
        // 设置广告事件监听
        TTExpressDrawFeed.ExpressAdCallback callback = this.feed.new ExpressAdCallback(ad, feed.getContext(),
                expressWidth, expressHeight);
        ad.setExpressInteractionListener(callback);
        // 允许视频播放完毕前被打断
        ad.setCanInterruptVideoPlay(true);
        // 设置广告的 video 播放监听
        ad.setVideoAdListener(callback);
        // 渲染广告
        ad.render();
      }
    } else {
      LogUtil.e("ValretixAds_TTExpressDrawFeed", "[TouTiao] load express native ad success, but ad instance list is empty");
      feed.callLoadFailedEvent(1002, "Ad request returned,  but ad data is empty.");
    }
  }
}
