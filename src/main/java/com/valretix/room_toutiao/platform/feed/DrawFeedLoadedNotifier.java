/*
 * Runnable posted by DrawFeedAdLoadListener; when run it passes the wrapped ad list to the feed's
 * callAdEvent with event code 2.
 */
package com.valretix.room_toutiao.platform.feed;

import java.util.List;

/**
 * 加载成功回调
 *
 */
class DrawFeedLoadedNotifier implements Runnable {
  final DrawFeedAdLoadListener drawFeedListener;

  final List ads;

  DrawFeedLoadedNotifier(DrawFeedAdLoadListener listener, List adList) {
    this.drawFeedListener = listener;
    this.ads = adList;
  }

  public void run() {
    this.drawFeedListener.feed.callAdEvent(2, this.ads);
  }
}
