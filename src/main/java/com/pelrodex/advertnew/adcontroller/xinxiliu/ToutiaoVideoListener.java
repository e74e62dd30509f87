/*
 * Logs each video playback event of a Toutiao express ad to LogUtils and takes no other action, so
 * playback state changes have no effect on ad lists or reporting.
 */
package com.pelrodex.advertnew.adcontroller.xinxiliu;

import app.ui.LogUtils;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

class ToutiaoVideoListener implements TTNativeExpressAd.ExpressVideoAdListener {
    final ToutiaoNativeAdListener owner;
    ToutiaoVideoListener(ToutiaoNativeAdListener owner){this.owner = owner;}

    @Override
    public void onClickRetry() {
        LogUtils.logInfo("toutiao onClickRetry");
    }

    @Override
    public void onProgressUpdate(long l, long l1) {
        LogUtils.logInfo("toutiao onProgressUpdate");
    }

    @Override
    public void onVideoAdComplete() {
        LogUtils.logInfo("toutiao onVideoAdComplete");
    }

    @Override
    public void onVideoAdContinuePlay() {
        LogUtils.logInfo("toutiao onVideoAdContinuePlay");
    }

    @Override
    public void onVideoAdPaused() {
        LogUtils.logInfo("toutiao onVideoAdPaused");
    }

    @Override
    public void onVideoAdStartPlay() {
        LogUtils.logInfo("toutiao onVideoAdStartPlay");
    }

    @Override
    public void onVideoError(int i, int i1) {
        // Only this callback puts its arguments, the two error values, into the log line; the
        // progress callback logs no values.
        LogUtils.logInfo("toutiao onVideoError i="+i+" i1="+i1);
    }

    @Override
    public void onVideoLoad() {
        LogUtils.logInfo("toutiao onVideoLoad");
    }
}
