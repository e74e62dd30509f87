/*
 * Rewarded-video channel for GDT that keeps one RewardVideoAD and one RewardListener for each
 * instance, both created by the first preload. preload loads again only when there is no ad yet,
 * the current one has been shown or it is about to expire; otherwise it reports loaded (2) at
 * once. show needs an earlier preload and runs showAd on the main thread, which refuses shown or
 * expiring ads. The listener reports loaded once the video is cached, and passes the reward result
 * before the close event.
 */
package com.valretix.room_gdt.platform.video;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.video.BaseVideoPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_gdt.platform.thirdparty.GDTSDKManager;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

/**
 * Desc: 广点通视频广告
 *
 */
@IChannel(key = "GDT", type = "Video")
public class GDTVideo extends BaseVideoPlatform {
    private static final String TAG = "ValretixAds_" + GDTVideo.class.getSimpleName();
    /**
     * 1s
     */
    private static final int DELTA = 1000;
    private RewardVideoAD mRewardVideoAD;
    private int mStatusCode = 0;
    private String mOurBlockId = "";
    private RewardListener mGDTListener;

    /**
     * Treats the ad as expired one second early. For example, with an expire timestamp of 100000,
     * the ad counts as expired from an elapsedRealtime of 99000. A null ad returns false.
     */
    private boolean isExpired() {
        if (null == mRewardVideoAD) {
            LogUtil.w(TAG, "rewardVideo null");
            return false;
        }
        return SystemClock.elapsedRealtime() >= mRewardVideoAD.getExpireTimestamp() - DELTA;
    }

    /**
     * 主线程
     */
    private Handler mMainHandler;

    {
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public String[] requiredPermission() {
        return new String[0];
    }

    @Override
    public boolean isSDKInclude() {
        return true;
    }

    @Override
    public String getPlatformVersion() {
        return "4.270.1140";
    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public String getThirdPartyName() {
        return "GDT";
    }

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new GDTSDKManager();
    }

    @Override
    public void preload() {
        LogUtil.i(TAG, "preload GDT " + getUniqueId());
        // The checks run left to right, so hasShown and isExpired are only called on a non-null
        // ad.
        if (null == mRewardVideoAD || mRewardVideoAD.hasShown() || isExpired()) {
            try {
                // Only the first preload builds the ad and listener; later reloads call loadAD on
                // the same object, so its listener and rewarded flag carry over.
                if (null == mRewardVideoAD) {
                    mGDTListener = new RewardListener();
                    mRewardVideoAD = new RewardVideoAD(getContext(), mThirdPartyBlockId, mGDTListener);
                }
                mRewardVideoAD.loadAD();
            } catch (Throwable e) {
                callLoadFailedEvent(1900, e.getMessage());
            }
        } else {
            // A loaded ad that has not been shown and has not expired is reported as loaded again
            // without a new request.
            callAdEvent(2);
        }
    }

    @Override
    public void show() {

        // A null ad means preload never ran.
        if (mRewardVideoAD == null) {
            LogUtil.w(TAG, "call show() but not ready");
            callShowFailedAndUnlock(2006, "call show but ad are nor ready");
            return;
        }
        // On the main thread the ad is shown directly; from any other thread the work is posted
        // through ShowAdRunnable.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            showAd();
        } else {
            mMainHandler.post(new ShowAdRunnable(this));
        }
    }

    final void showAd() {
        // Repeat shows (2007) are checked before expiry (2008), so a shown ad that has also
        // expired reports 2007.
        if (mRewardVideoAD.hasShown()) {
            LogUtil.w(TAG, "once load but show again.");
            callShowFailedAndUnlock(2007, "repeated to show ad");
        } else if (isExpired()) {
            LogUtil.w(TAG, "Expired ad");
            callShowFailedAndUnlock(2008, "ad expired");
        } else {
            try {
                mRewardVideoAD.showAD();
                // Report 4100 is sent only when showAD returns without throwing.
                report(4100);
            } catch (Throwable e) {
                LogUtil.w(TAG, "Unknown error: " + e);
                callShowFailedAndUnlock(2700, e.getMessage());
            }
        }
    }

    private class RewardListener implements RewardVideoADListener {
        /**
         * 广告是否能激励用户
         */
        private boolean rewarded = false;

        @Override
        public void onADClick() {
            callAdEvent(8);
        }

        @Override
        public void onADClose() {
            // The result is sent before the close event, and the flag is reset so the next ad that
            // uses this listener starts unrewarded.
            callReward(rewarded);
            callAdEvent(16);
            rewarded = false;
        }

        @Override
        public void onADExpose() {
            callAdEvent(4);
            // Each exposure sends two events, 4 and then 8193.
            callAdEvent(8193);
        }

        @Override
        public void onADLoad() {
            // Nothing
        }

        @Override
        public void onADShow() {
            LogUtil.v(TAG, "onAdShow");
        }

        @Override
        public void onError(AdError adError) {
            // GDT's own error code and message are passed through unchanged, unlike the splash
            // channel, which uses fixed codes.
            if (isCallShow) {
                LogUtil.w(TAG, "SHOW ERROR->" + adError.getErrorCode() + " " + adError.getErrorMsg());
                callShowFailedAndUnlock(adError.getErrorCode(), adError.getErrorMsg());
            } else {
                LogUtil.w(TAG, "LOAD ERROR->" + adError.getErrorCode() + " " + adError.getErrorMsg());
                callLoadFailedEvent(adError.getErrorCode(), adError.getErrorMsg());
            }
        }

        @Override
        public void onReward() {
            LogUtil.d(TAG, "onReward()");
            rewarded = true;
        }

        @Override
        public void onVideoCached() {
            LogUtil.v(TAG, "onVideoCached");
            // Loaded is reported on video caching rather than in onADLoad, so an ad counts as
            // ready only once its video is cached.
            callAdEvent(2);
        }

        @Override
        public void onVideoComplete() {
            // Nothing
        }
    }
}
