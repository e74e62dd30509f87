/*
 * Posted by BaiduVideoFeed.preload(). It creates a new BaiduNative for the feed's block id with a
 * fresh NativeAdEventListener, stores it on the feed, and requests ads sized to the accepted image
 * width and height. Results arrive through that listener.
 */
package com.valretix.room_baidu.platform.feed;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.RequestParameters;

class BaiduNativeLoadTask implements Runnable {

    final BaiduVideoFeed feed;

    BaiduNativeLoadTask(BaiduVideoFeed feed) {
        this.feed = feed;
    }

    @Override
    public void run() {
        feed.baiduNative = new BaiduNative(feed.getContext(), feed.mThirdPartyBlockId, feed.new NativeAdEventListener());
        RequestParameters requestParameters = new RequestParameters.Builder()
                .setWidth(feed.mParams.getImageAcceptedWidth())
                .setHeight(feed.mParams.getImageAcceptedHeight())
                .downloadAppConfirmPolicy(1).build();
        feed.baiduNative.makeRequest(requestParameters);
    }
}
