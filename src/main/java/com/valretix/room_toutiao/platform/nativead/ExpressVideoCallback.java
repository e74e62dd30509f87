/*
 * Receives the SDK's video playback callbacks for one express ad instance and writes each stage to
 * the verbose log. None of the methods raise a platform event or read the stored instance, so
 * nothing about playback reaches the load or show flow. Progress updates are ignored entirely.
 */
package com.valretix.room_toutiao.platform.nativead;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valretix.commom.utils.LogUtil;

class ExpressVideoCallback implements TTNativeExpressAd.ExpressVideoAdListener {

    final ExpressTTNativeAdInstance data;

    ExpressVideoCallback(ExpressTTNativeAdInstance data) {
        this.data = data;
    }

    @Override
    public void onVideoAdStartPlay() {
        LogUtil.v("ExpressTTNativeAdData#onVideoAdStartPlay");
    }

    @Override
    public void onVideoAdPaused() {
        LogUtil.v("ExpressTTNativeAdData#onVideoAdPaused");
    }

    @Override
    public void onVideoAdContinuePlay() {
        LogUtil.v("ExpressTTNativeAdData#onVideoAdContinuePlay");
    }

    @Override
    public void onProgressUpdate(long current, long duration) {
    }

    @Override
    public void onVideoAdComplete() {
        LogUtil.v("ExpressTTNativeAdData#onVideoAdComplete");
    }

    /**
     * The error and extra codes are neither logged nor forwarded.
     */
    @Override
    public void onVideoError(int errorCode, int extraCode) {
        LogUtil.v("ExpressTTNativeAdData#onVideoLoad");
    }

    @Override
    public void onVideoLoad() {
        LogUtil.v("ExpressTTNativeAdData#onVideoLoad");
    }
}
