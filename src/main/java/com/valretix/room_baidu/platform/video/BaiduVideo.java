/*
 * Serves Baidu rewarded video ads through the shared video-platform base. preload builds a
 * RewardVideoAd from the block id and a new listener and loads it, and show plays that same
 * object, both on the main thread. Calls made from other threads are posted through a main-looper
 * Handler as LoadAdTask or ShowAdTask, which call back into loadAd and showAd. The inner listener
 * turns SDK callbacks into the base class's load-failure, show-failure, reward and event calls,
 * and it sets the status code when the ad closes.
 */
package com.valretix.room_baidu.platform.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.core.IUIDisplay;
import com.valretix.platform.video.BaseVideoPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_baidu.platform.thirdparty.BaiDuSDKController;
import com.valretix.room_baidu.platform.thirdparty.BaiduSDKManager;

@IChannel(key = "Baidu", type = "Video")
public class BaiduVideo extends BaseVideoPlatform implements IUIDisplay {

    /**
     * Log tag built from the simple class name, giving "ValretixAds_BaiduVideo".
     */
    private static final String TAG = "ValretixAds_" + BaiduVideo.class.getSimpleName();

    private RewardVideoAd mRewardVideoAd;
    private RewardVideoListener2 mRewardVideoListener;
    /**
     * Starts at 0 and is changed only by the listener, to 3, when the ad closes; getStatusCode
     * returns it as is.
     */
    private int mStatusCode = 0;
    /**
     * Bound to the main looper when the object is built, so anything posted here runs on the main
     * thread whichever thread posts it.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    public String[] requiredPermission() {
        return new String[0];
    }

    @Override
    public String getThirdPartyName() {
        return "Baidu";
    }

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new BaiduSDKManager();
    }

    @Override
    public String getPlatformVersion() {
        return "5.92";
    }

    @Override
    public boolean isSDKInclude() {
        // Asks with the application-wide context from ClientProperties rather than the ad's
        // activity context.
        return BaiDuSDKController.isSDKIncluded(ClientProperties.sApplicationContext);
    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    final void loadAd(Activity context) {
        // Each call replaces the previous listener and ad object. Catching Throwable covers Errors
        // as well as exceptions, and either one becomes a load failure with code 1900 and the
        // error's message, which may be null.
        try {
            mRewardVideoListener = new RewardVideoListener2();
            mRewardVideoAd = new RewardVideoAd(context, mThirdPartyBlockId, mRewardVideoListener, true);
            mRewardVideoAd.load();
        } catch (Throwable err) {
            err.printStackTrace();
            callLoadFailedEvent(1900, err.getMessage());
        }
    }

    final void showAd() {
        // Any exception from show, including the one raised when no ad object has been built yet,
        // is logged and passed to callShowFailedAndUnlock with code 2700; 4100 is reported only
        // when show returns normally.
        try {
            mRewardVideoAd.show();
            report(4100);
        } catch (Exception e) {
            LogUtil.w(TAG, "Show error: " + e);
            callShowFailedAndUnlock(2700, e.getMessage());
        }
    }

    @Override
    public void show() {
        LogUtil.i(TAG, "show : " + mUniqueKey);
        // An invalid context skips the ad entirely and fails the show with code 2009.
        if (isContextValid()) {
            // On the main thread the ad shows at once; otherwise ShowAdTask runs showAd later
            // through the main handler.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                showAd();
            } else {
                mMainHandler.post(new ShowAdTask(this));
            }
        } else {
            LogUtil.w(TAG, "activity is null");
            callShowFailedAndUnlock(2009, "activity is null or have been destroy");
        }
    }

    @Override
    public void preload() {
        LogUtil.i(TAG, "preload  " + mUniqueKey);
        // Unlike show, no context check is made here; getContext goes straight into the
        // RewardVideoAd constructor.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            loadAd(getContext());
        } else {
            mMainHandler.post(new LoadAdTask(this));
        }
    }

    @Override
    public void onResume() {
        // The ad object exists only after loadAd has run, so lifecycle calls made before preload
        // do nothing.
        if (null != mRewardVideoAd) {
            mRewardVideoAd.resume();
        }
    }

    @Override
    public void onPause() {
        if (null != mRewardVideoAd) {
            mRewardVideoAd.pause();
        }
    }

    private class RewardVideoListener2 implements RewardVideoAd.RewardVideoAdListener {

        /**
         * Holds the latest reward decision and is set only in onAdClose.
         */
        private boolean rewarded = false;

        @Override
        public void playCompletion() {
        }

        @Override
        public void onAdShow() {
            LogUtil.i(TAG, "onAdShow()");
            callAdEvent(4);
        }

        @Override
        public void onAdFailed(String msg) {
            LogUtil.w(TAG, "onAdFailed : " + msg);
            // The base-class flag isCallShow decides whether a failure counts against showing
            // (2600) or loading (1800).
            if (isCallShow) {
                callShowFailedEvent(2600, msg);
            } else {
                callLoadFailedEvent(1800, msg);
            }
        }

        @Override
        public void onAdClose(float playScale) {
            LogUtil.i(TAG, "onAdClose");
            mStatusCode = 3;
            // The reward is granted only for a play scale of exactly 1.0. For example, 0.98 gives
            // false, and callReward(false) is still made.
            rewarded = (playScale == 1.0F);
            //回调奖励
            callReward(rewarded);
            // These two events always follow the reward call, in this order.
            callAdEvent(16);
            callAdEvent(8193);
        }

        @Override
        public void onAdClick() {
            LogUtil.i(TAG, "onAdClick");
            callAdEvent(8);
        }

        @Override
        public void onVideoDownloadSuccess() {
            LogUtil.i(TAG, "onVideoDownloadSuccess");
            callAdEvent(2);
        }

        @Override
        public void onVideoDownloadFailed() {
            LogUtil.w(TAG, "onVideoDownloadFailed");
            // A download failure is reported as a load failure, using the same 1800 code that
            // onAdFailed uses when no show is under way.
            callLoadFailedEvent(
                    1800, "download fail");
        }
    }
}
