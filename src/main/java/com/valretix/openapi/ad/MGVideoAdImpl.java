/*
 * Drives rewarded video ads for one block id through the VideoAdStrategy singleton. Each load with
 * an activity marks the ad as loaded, reports a request and re-initialises the strategy with a new
 * VideoAdListener. show needs a prior load, consumes it, reports the show and asks the strategy to
 * play. The listener logs failures and posts each strategy event, including the reward outcome, as
 * a runnable through MainThreadScheduler.
 */
package com.valretix.openapi.ad;

import android.app.Activity;
import android.util.Log;

import com.valretix.ValreTixAdSDK;
import com.valretix.ValretixVideoAd;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.strategy.VideoAdStrategy;
import com.valretix.openapi.MGVideoAd;
import com.valretix.openapi.base.BaseAd;

public class MGVideoAdImpl extends BaseAd<MGVideoAd.VideoCallback> implements MGVideoAd {

    public MGVideoAdImpl(Activity activity, String blockId, MGVideoAd.VideoCallback callback) {
        super(activity, blockId, callback);
    }

    @Override
    protected int getAdType() {
        return 1;
    }

    /**
     * 判断激励视频是否准备完毕.
     *
     * @return 是否完毕.
     */
    @Override
    public boolean isValid() {
        if (!alreadyCallLoad) {
            Log.d("tag_valretix", "isValid: false, by didn't call load()");
            return false;
        }
        return VideoAdStrategy.get().isReady(mMediaBlockId);
    }

    @Override
    public void load() {
        if (!ValreTixAdSDK.isSdkReady()) {
            MainThreadScheduler.post(new VideoSdkNotReadyRunnable(this));
            return;
        }
        if (mActivity.get() != null) {
            alreadyCallLoad = true;
            reportMediaRequest();
            // Unlike the interstitial ad, every load here calls init, each time with a new
            // listener.
            VideoAdStrategy.get().init(mActivity.get(), mMediaBlockId, new VideoAdListener());
        } else {
            MainThreadScheduler.post(new VideoNoActivityRunnable(this));
        }
    }

    @Override
    public void release() {
        // Releases the strategy state for this block id without clearing alreadyCallLoad.
        VideoAdStrategy.get().release(mMediaBlockId);
    }

    /**
     * 播放视频
     */
    @Override
    public void show() {
        if (!alreadyCallLoad) {
            MainThreadScheduler.post(new VideoNotLoadedRunnable(this));
            return;
        }

        // Clearing the flag before playing means a repeat show posts VideoNotLoadedRunnable until
        // load is called again, and isValid turns false.
        alreadyCallLoad = false;
        reportMediaShow();
        VideoAdStrategy.get().show(mActivity.get(), mMediaBlockId);
    }

    class VideoAdListener implements ValretixVideoAd.AdListener {
        final MGVideoAdImpl owner = MGVideoAdImpl.this;

        private boolean hasDisplayed = false;

        private VideoAdListener() {
        }

        @Override
        public void onAdClicked(String blockId) {
            MainThreadScheduler.post(new VideoClickedRunnable(this));
        }

        @Override
        public void onAdDismissed(String blockId) {
            MainThreadScheduler.post(new VideoDismissedRunnable(this));
        }

        @Override
        public void onAdDisplayed(String blockId) {
            // Set on this load's own listener, since each load creates a new one.
            hasDisplayed = true;
            MainThreadScheduler.post(new VideoDisplayedRunnable(this));
        }

        @Override
        public void onAdError(String blockId, final int code, final String message) {
            Log.d("tag_valretix", "play failed , code=" + code + "  msg=" + message);
            MainThreadScheduler.post(new VideoErrorRunnable(this, code, message));
        }

        @Override
        public void onAdLoadFailed(final int code, final String message) {
            Log.d("tag_valretix", "load failed , code=" + code + "  msg=" + message);
            MainThreadScheduler.post(new VideoLoadFailedRunnable(this, code, message));
        }

        @Override
        public void onAdLoaded() {
            // The cache is reported before the loaded runnable is posted.
            reportMediaCache();
            MainThreadScheduler.post(new VideoLoadedRunnable(this));
        }

        @Override
        public void onReward(String blockId, final boolean isRewardValid) {
            // Forwards the strategy's verdict on whether the reward is valid, unchanged.
            MainThreadScheduler.post(new VideoRewardRunnable(this, isRewardValid));
        }

    }
}
