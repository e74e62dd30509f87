/*
 * Adapts the Kuaishou reward-video SDK to the BaseVideoPlatform contract under channel key
 * Kuaishou_V2, in parallel with KuaiShouVideo. preload and show each post a task to the UI thread.
 * LoadRewardVideoV2Task fills adRequestManager and requests an ad, and RewardVideoLoadListenerV2
 * keeps the first ad returned in curVideo. ShowRewardVideoV2Task then plays that ad in landscape
 * with RewardInteractionListenerV2 attached. isReward carries the reward verdict from
 * onRewardVerify to onPageDismiss, so show must follow a successful load.
 */
package com.valretix.room_kuaishou.platform.video;

import android.os.Build;
import android.support.annotation.Nullable;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.video.BaseVideoPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_kuaishou.platform.thirdparty.KuaiShouSDKManager;

import java.util.List;

/**
 * @Desc 快手视频广告 Kuaishou_V2
 */
@IChannel(key = "Kuaishou_V2",type = "Video")
public class KuaiShouVideoV2 extends BaseVideoPlatform {
    private static final String TAG = "ValretixAds_KuaiShouVideo2";
    private String mOurBlockId = "";


    /**
     * Written by LoadRewardVideoV2Task on every load; left package-private so that task can set
     * it.
     */
    KsLoadManager adRequestManager;
    /**
     * First ad from the latest successful load; ShowRewardVideoV2Task treats null or a disabled ad
     * as expired.
     */
    KsRewardVideoAd curVideo;
    /**
     * Set true only by onRewardVerify and cleared after onPageDismiss reports it, so each
     * dismissal reports whether that playback earned a reward.
     */
    private boolean isReward = false;

    /**
     * Starts at 0 and becomes 4 after a load error or a playback error; nothing in this class
     * resets it.
     */
    private int mStatusCode = 0;

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new KuaiShouSDKManager();
    }

    @Override
    public boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    @Override
    public boolean isSDKInclude() {
        return true;
    }

    @Override
    public String getPlatformVersion() {
        return "3.3.2";
    }

    @Override
    public String getThirdPartyName() {
        return "Kuaishou";
    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public void preload() {
        LogUtil.i(TAG, "Kuaishou preload : " + mMediaBlockId);
        // Loading runs on the UI thread of the context's activity, and the result arrives later
        // through RewardVideoLoadListenerV2.
        getContext().runOnUiThread(new LoadRewardVideoV2Task(this));

    }

    @Override
    public void show() {
        LogUtil.i(TAG, "KuaiShouVideo show-->" + mMediaBlockId);
        getContext().runOnUiThread(new ShowRewardVideoV2Task(this));
    }

    @Override
    public String[] requiredPermission() {
        return new String[0];
    }


    /**
     * 请求广告回调监听器
     */
    class RewardVideoLoadListenerV2 implements KsLoadManager.RewardVideoAdListener {

        @Override
        public void onError(int code, String msg) {
            LogUtil.w(TAG, "onError:" + code + " " + msg);
            mStatusCode = 4;
            callLoadFailedEvent(1800, code + " " + msg);
        }


        @Override
        public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> ksRewardVideoAds) {
            if (ksRewardVideoAds != null && ksRewardVideoAds.size() > 0) {
                // Only the first ad is kept and any others are ignored; a later load replaces it.
                curVideo = ksRewardVideoAds.get(0);
                LogUtil.d(TAG, "onRewardVideoCached");
                callAdEvent(2);
            } else {
                LogUtil.d(TAG, "request success, but have not any ad can be use");
                // A null or empty list counts as load failure 1002 even though the request itself
                // returned.
                callLoadFailedEvent(1002, "Ad request returned,  but ad data is empty.");
            }

        }
    }

    /**
     * 广告交互监听器回调
     */
    class RewardInteractionListenerV2 implements KsRewardVideoAd.RewardAdInteractionListener {

        @Override
        public void onAdClicked() {
            LogUtil.d(TAG, "onAdClicked: ");
            callAdEvent(8);
        }

        @Override
        public void onPageDismiss() {
            LogUtil.i(TAG, "onAdClose");
            // The reward result is reported before close event 16, then the flag is cleared so the
            // next playback starts unrewarded.
            callReward(isReward);
            callAdEvent(16);
            isReward = false;
        }

        @Override
        public void onRewardVerify() {
            isReward = true;
            LogUtil.d(TAG, "onRewardVerify: ");

        }

        @Override
        public void onVideoPlayEnd() {
            LogUtil.d(TAG, "onVideoPlayEnd: ");
        }

        @Override
        public void onVideoPlayError(int i, int i1) {
            LogUtil.d(TAG, "onVideoPlayError: " + i + " " + i1);
            mStatusCode = 4;
            // The SDK's first code becomes the failure code and the second is passed as the
            // message text.
            callShowFailedAndUnlock(i, String.valueOf(i1));
        }

        @Override
        public void onVideoPlayStart() {
            LogUtil.i(TAG, "onAdShow");
            // Start of playback is reported as two events, 4 then 8193.
            callAdEvent(4);
            callAdEvent(8193);
        }

    }
}
