/*
 * Adapts the Sigmob rewarded-video SDK to BaseVideoPlatform under key "Sigmob", type "Video".
 * preload rejects an empty appSecret; otherwise it posts VideoLoadRunnable, which calls realLoadAd
 * on the main thread. show posts VideoShowRunnable, which shows only if the shared SDK instance
 * reports the block ready. rewardAdRequest is created by the first load and reused by later loads
 * and by show, and mStatusCode is written both here and by VideoShowRunnable.
 */
package com.valretix.room_sigmob.platform.video;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.text.TextUtils;

import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.core.LogMsgConstants;
import com.valretix.platform.video.BaseVideoPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_sigmob.platform.thirdparty.SigMobController;
import com.valretix.room_sigmob.platform.thirdparty.SigmobSDKManager;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

@IChannel(key = "Sigmob", type = "Video")
public class SigMobVideo extends BaseVideoPlatform {

    private static final String TAG = "ValretixAds_SigMobVideo";
    int mStatusCode = 0;

    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    WindRewardAdRequest rewardAdRequest;

    /**
     * Must run on the main thread; each load sets the listener again on the shared singleton,
     * replacing whatever listener it held.
     */
    @MainThread
    final void realLoadAd() {
        WindRewardedVideoAd windRewardedVideoAd = WindRewardedVideoAd.sharedInstance();
        windRewardedVideoAd.setWindRewardedVideoAdListener(new RewardedVideoAdListener());
        // Created once per instance, so repeated loads and the show path pass the same request
        // object.
        if (rewardAdRequest == null) {
            rewardAdRequest = new WindRewardAdRequest(mThirdPartyBlockId, "User123", null);
        }
        windRewardedVideoAd.loadAd(rewardAdRequest);
    }

    @Override
    public String getThirdPartyName() {
        return "Sigmob";
    }

    @Override
    public String getPlatformVersion() {
        return "2.18.3";
    }

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new SigmobSDKManager(getContext().getApplication());
    }

    @Override
    public void preload() {
        LogUtil.i(TAG, "SigMob preload " + mUniqueKey);
        if (TextUtils.isEmpty(mAppSecret)) {
            // Status 4 is set together with preload-failed code 4003, and no load is posted.
            mStatusCode = 4;
            LogUtil.w(TAG, LogMsgConstants.getParameterEmptyLogger("appSecret"));
            callPreloadFailedEvent(4003, "third party appSecret is null");
            return;
        }
        try {
            mMainHandler.post(new VideoLoadRunnable(this));
        } catch (Throwable e) {
            e.printStackTrace();
            callLoadFailedEvent(1900, e.getMessage());
        }
    }

    @Override
    public void show() {

        try {
            mMainHandler.post(new VideoShowRunnable(this));
        } catch (Throwable e) {
            e.printStackTrace();
            // A posting failure is reported with code 2700 through the unlocking variant.
            callShowFailedAndUnlock(2700, e.getMessage());
        }
    }


    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public boolean isSDKInclude() {
        return SigMobController.isSDKIncluded();
    }

    @Override
    public String[] requiredPermission() {
        // No runtime permissions are requested.
        return new String[0];
    }

    private class RewardedVideoAdListener implements WindRewardedVideoAdListener {
    }
}
