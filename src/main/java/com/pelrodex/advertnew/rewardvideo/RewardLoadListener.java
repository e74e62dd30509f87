/*
 * Handles the result of one reward-video load started by RewardVideoManager.loadRewardVideo. On
 * success it stores the ad on the manager, attaches interaction and download listeners that read
 * this object's callback, and shows the ad right away on the stored activity. On failure it shows
 * a toast and logs the SDK message.
 */
package com.pelrodex.advertnew.rewardvideo;

import android.app.Activity;

import app.ui.LogUtils;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.pelrodex.base.util.ToastUtil;

class RewardLoadListener implements TTAdNative.RewardVideoAdListener {

    final RewardVideoManager manager;
    final RewardVideoManager.RewardCallback callback;
    final Activity activity;

    RewardLoadListener(RewardVideoManager manager, RewardVideoManager.RewardCallback callback, Activity activity) {
        this.manager = manager;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onError(int i, String s) {
        ToastUtil.showToast("广告请求失败");
        LogUtils.logInfo("loadRewardVideoAd error : " + s);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
        manager.rewardAd = ttRewardVideoAd;
        // The listeners are attached before showRewardVideoAd so that events from playback are
        // delivered to them.
        manager.rewardAd.setRewardAdInteractionListener(new RewardInteractionListener(this));
        manager.rewardAd.setDownloadListener(new RewardDownloadListener(this));
        manager.rewardAd.showRewardVideoAd(activity);
    }

    @Override
    public void onRewardVideoCached() {
    }
}
