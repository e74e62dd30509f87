/*
 * Receives playback events for one loaded reward video. Only two of them reach the caller: a video
 * error and a verified reward go to the RewardCallback held by the RewardLoadListener that created
 * this listener. Show, bar click, close, completion and skip are only logged.
 */
package com.pelrodex.advertnew.rewardvideo;

import app.ui.LogUtils;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {

    final RewardLoadListener loader;

    RewardInteractionListener(RewardLoadListener loader) {
        this.loader = loader;
    }

    @Override
    public void onAdShow() {
        LogUtils.logInfo("video ad show");
    }

    @Override
    public void onAdVideoBarClick() {
        LogUtils.logInfo("video ad click");
    }

    @Override
    public void onAdClose() {
        LogUtils.logInfo("video ad close");
    }

    @Override
    public void onVideoComplete() {
        LogUtils.logInfo("video ad complete");
    }

    @Override
    public void onVideoError() {
        LogUtils.logInfo("video ad onError");
        loader.callback.onVideoError();
    }

    @Override
    public void onRewardVerify(boolean b, int i, String s) {
        LogUtils.logInfo("video ad onReward");
        // Only a positive verification is passed on. When b is false the callback gets neither
        // onRewardVerified nor onVideoError.
        if (b) {
            loader.callback.onRewardVerified();
        }
    }

    @Override
    public void onSkippedVideo() {
        LogUtils.logInfo("video ad skipp");
    }
}
