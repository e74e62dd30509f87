/*
 * Runnable posted by FeedAdListener; run passes the wrapped TTFeedAdData list to the adapter's
 * callAdEvent with event code 2.
 */
package com.valretix.room_toutiao.platform.feed;

import java.util.List;

/**
 * 加载成功回调
 *
 */
class FeedAdLoadedNotifier implements Runnable {
  final FeedAdListener feedListener;

  final List ads;

  FeedAdLoadedNotifier(FeedAdListener listener, List adList) {
    this.feedListener = listener;
    this.ads = adList;
  }

  public void run() {
    this.feedListener.adapter.callAdEvent(2, this.ads);
  }
}
