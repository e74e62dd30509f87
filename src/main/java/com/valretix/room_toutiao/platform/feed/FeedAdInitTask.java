/*
 * Runnable that gets the SDK controller for a TTFeedAdAdapter, builds the TTAdNative on the
 * application context, then calls loadAd. A null controller reports 1003 and leaves mStatusCode
 * unchanged.
 */
package com.valretix.room_toutiao.platform.feed;

/**
 * API入口初始化
 *
 */
class FeedAdInitTask implements Runnable {
  final TTFeedAdAdapter adapter;

  FeedAdInitTask(TTFeedAdAdapter feedAdapter) {
    adapter = feedAdapter;
  }

  public void run() {
    adapter.ttAdManager = this.adapter.getPlatformSDKManager().getSDKController();
    if (null != this.adapter.ttAdManager) {
      adapter.mTTAdNative = this.adapter.ttAdManager.createAdNative(this.adapter.getContext().getApplicationContext());
      this.adapter.loadAd();
    } else {
      this.adapter.callLoadFailedEvent(1003, "Ads provider init fail.");
    }
  }
}
