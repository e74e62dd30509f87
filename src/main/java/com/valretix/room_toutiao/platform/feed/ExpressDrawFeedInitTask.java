/*
 * Runnable that fetches the SDK controller for a TTExpressDrawFeed, creates its TTAdNative from
 * the application context and then calls loadAd. A null controller sets status 4 and reports
 * failure 4015 instead.
 */
package com.valretix.room_toutiao.platform.feed;

/**
 * API入口初始化
 *
 */
class ExpressDrawFeedInitTask implements Runnable {
  final TTExpressDrawFeed feed;

  ExpressDrawFeedInitTask(TTExpressDrawFeed expressDrawFeed) {
    feed = expressDrawFeed;
  }

  public void run() {
    feed.ttAdManager = feed.getPlatformSDKManager().getSDKController();
    if (null != feed.ttAdManager) {
      this.feed.mTTAdNative = this.feed.ttAdManager.createAdNative(this.feed.getContext().getApplicationContext());
      this.feed.loadAd();
    } else {
      feed.mStatusCode = 4;
      feed.callLoadFailedEvent(4015, "third party ad controller is null");
    }
  }
}
