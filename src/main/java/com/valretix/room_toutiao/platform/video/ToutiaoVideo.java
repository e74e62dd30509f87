/*
 * Reward video channel that drives the ad SDK through a preload, cache and show cycle. preload
 * posts AdPreloadTask to the UI thread, and that task calls loadAd. RewardVideoLoadListener stores
 * the returned ad and attaches the interaction and download listeners; only onRewardVideoCached
 * marks the ad ready with status 2. show posts AdShowTask. RewardInteractionListener then carries
 * the reward flag from verification or skip through to close, where it is reported and cleared.
 */
package com.valretix.room_toutiao.platform.video;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.valretix.commom.utils.LogUtil;
import com.valretix.commom.utils.PackageUtil;
import com.valretix.platform.video.BaseVideoPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoSDKManager;

/**
 * @Desc 头条激励视频
 */
@IChannel(key = "Toutiao", type = "Video")
public class ToutiaoVideo extends BaseVideoPlatform {
    private static final String TAG = "ValretixAds_ToutiaoVideo";

    private String appName;
    /**
     * Set by onRewardVerify, cleared by a skip and after each close, and read in onAdClose.
     */
    private boolean isReward = false;
    /**
     * Makes the download toast appear once per loaded ad; it is reset when a new ad arrives.
     */
    private volatile boolean isDownloading = false;
    /**
     * Package-private so that AdPreloadTask can fill it from the SDK manager before loadAd runs.
     */
    TTAdManager mTTAdManager;
    private int mStataCode;
    private TTAdNative mTTAdNative;

    /**
     * Filled by onRewardVideoAdLoad and read by AdShowTask; null until the first load succeeds.
     */
    TTRewardVideoAd mTTRewardVideoAd;

    @Override
    public boolean isSDKInclude() {
        return ToutiaoManagerHolder.isSDKIncluded();
    }

    @Override
    public String[] requiredPermission() {
        return new String[0];
    }

    @Override
    public void preload() {
        LogUtil.i(TAG, "TouTiao preload :" + mUniqueKey);
        // The app name is looked up once and kept for later preloads.
        if (TextUtils.isEmpty(appName)) {
            appName = PackageUtil.getAppName(ToutiaoVideo.this.getContext().getApplicationContext());
        }
        getContext().runOnUiThread(new AdPreloadTask(this));
    }

    final void loadAd(Activity activity, String codeId) {
        AdSlot adSlot;
        // Requests a single ad with deep-link support and an accepted image size of 1080 by 1920
        // for the given slot id.
        adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setAdCount(1)
                .setUserID("user123")
                .build();
        // A new TTAdNative is created for every load and bound to the activity passed in.
        mTTAdNative = mTTAdManager.createAdNative(activity);
        mTTAdNative.loadRewardVideoAd(adSlot, new RewardVideoLoadListener());
    }

    @Override
    public void show() {
        LogUtil.i(TAG, "ToutiaoVideo show-->" + mUniqueKey);
        getContext().runOnUiThread(new AdShowTask(this));
    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public String getPlatformVersion() {
        return "3.2.5.1";
    }

    @Override
    public String getThirdPartyName() {
        return "Toutiao";
    }

    @Override
    public ToutiaoSDKManager getPlatformSDKManager() {
        // Returns a new manager on each call; AdPreloadTask reads the SDK controller from it.
        return new ToutiaoSDKManager();
    }

    private class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {

        //视频广告加载回调
        @Override
        public void onError(int code, String message) {
            // Code 40018 gets an extra error log under a separate tag before the generic failure
            // event.
            if (code == 40018) {
                Log.e("tag_valretix", "The package names do not match." + message);
            }
            LogUtil.w(TAG, "onError:" + code + message);
            // The SDK's code and message are joined into the detail of load failure 1800.
            callLoadFailedEvent(1800, code + " " + message);
        }

        //视频广告加载回调
        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            LogUtil.d(TAG, "onRewardVideoAdLoad，not download finished.");
            // A null ad ends the callback without any event and leaves the status as it was.
            if (ad == null) {
                return;
            }

            isDownloading = false;
            mTTRewardVideoAd = ad;
            mTTRewardVideoAd.setShowDownLoadBar(true);
            mTTRewardVideoAd.setRewardAdInteractionListener(new RewardInteractionListener());
            mTTRewardVideoAd.setDownloadListener(new AppDownloadListener());
        }

        //视频广告==缓存==成功的回调
        @Override
        public void onRewardVideoCached() {
            LogUtil.d(TAG, "onRewardVideoCached");
            // Status 2 and event 2 are raised here rather than on load, so the ad counts as ready
            // only after its video is cached.
            mStatusCode = 2;
            callAdEvent(2);
        }

    }

    private class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {

        @Override
        public void onAdClose() {
            LogUtil.i(TAG, "onAdClose");
            // The reward flag is delivered before the close event and then cleared for the next
            // play.
            callReward(isReward);
            callAdEvent(16);
            isReward = false;
        }

        @Override
        public void onAdShow() {
            LogUtil.i(TAG, "onAdShow");
            callAdEvent(4);
            callAdEvent(8193);
        }

        @Override
        public void onAdVideoBarClick() {
            callAdEvent(8);
        }

        @Override
        public void onVideoComplete() {
            LogUtil.i(TAG, "onVideoComplete");
        }

        @Override
        public void onVideoError() {
            mStatusCode = 4;
            callShowFailedAndUnlock(2700, "unknwon resson");
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
            isReward = rewardVerify;
            LogUtil.i(TAG, "onRewardVerify:" + rewardVerify + "   " + rewardAmount + "  " + rewardName);
        }

        @Override
        public void onSkippedVideo() {
            // A skip clears the reward flag even if verification has already set it.
            isReward = false;
        }
    }

    private class AppDownloadListener implements TTAppDownloadListener {
        @Override
        public void onIdle() {
            LogUtil.v(TAG, "onIdle");
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            LogUtil.v(TAG, "onDownloadActive: " + totalBytes + ", " + currBytes + ", " + fileName + ", " + appName);
            // currBytes > 0 keeps the toast from showing before any bytes arrive, and
            // isDownloading stops it from repeating on later progress calls.
            if (!isDownloading && currBytes > 0) {
                isDownloading = true;
                Toast.makeText(getContext().getApplicationContext(), "开始下载" + appName, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            LogUtil.v(TAG, "onDownloadPaused: " + totalBytes + ", " + currBytes + ", " + fileName + ", " + appName);
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            LogUtil.v(TAG, "onDownloadFailed：" + totalBytes + ", " + currBytes + ", " + fileName + ", " + appName);
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            LogUtil.v(TAG, "onDownloadFinished: " + totalBytes + ", " + fileName + ", " + appName);
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            LogUtil.v(TAG, "onInstalled: " + fileName + ", " + appName);
        }
    }
}
