/*
 * Video playback listener that BaiduVideoFeed sets on each XNativeView. Completion, error and
 * rendering start are only logged under the feed's tag, pause and resume do nothing, and no
 * platform event is sent from here.
 */
package com.valretix.room_baidu.platform.feed;

import com.baidu.mobads.component.INativeVideoListener;
import com.valretix.commom.utils.LogUtil;

class NativeVideoListener implements INativeVideoListener {

    final BaiduVideoFeed feed;

    NativeVideoListener(BaiduVideoFeed feed) {
        this.feed = feed;
    }

    @Override
    public void onCompletion() {
        LogUtil.d("ValretixAds_BaiduVideoFeed", "onCompletion: ");
    }

    @Override
    public void onError() {
        LogUtil.d("ValretixAds_BaiduVideoFeed", "onError: ");
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRenderingStart() {
        LogUtil.d("ValretixAds_BaiduVideoFeed", "onRenderingStart: ");
    }

    @Override
    public void onResume() {
    }
}
