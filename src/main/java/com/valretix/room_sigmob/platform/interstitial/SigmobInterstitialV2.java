/*
 * Interstitial channel registered under key "Sigmob_V2" that fills the slot through Sigmob's
 * rewarded-video API. Its load and show tasks each fetch the rewarded-video instance themselves,
 * so the request is the only state carried from preload to show. Failures while posting the show
 * task are reported with code 2700.
 */
package com.valretix.room_sigmob.platform.interstitial;

import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_sigmob.platform.thirdparty.SigMobController;
import com.valretix.room_sigmob.platform.thirdparty.SigmobSDKManager;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

@IChannel(key = "Sigmob_V2", type = "Interstitial")
public class SigmobInterstitialV2 extends BaseInsertPlatform {
    private static final String TAG = "ValretixAds_SigmobInterstitialV2";
    /**
     * Created on the first load, then reused by later loads and by show; null before any load.
     */
    WindRewardAdRequest mRewardRequest;
    private int mStatusCode = 0;

    /**
     * The body is empty, so it overrides no callback; a new instance is set on every load.
     */
    class RewardedAdListener implements WindRewardedVideoAdListener {}

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new SigmobSDKManager(getContext().getApplication());
    }

    @Override
    public String getPlatformVersion() {
        return "2.18.3";
    }

    @Override
    public int getStatusCode(String unikey) {
        return mStatusCode;
    }

    @Override
    public String getThirdPartyName() {
        return "Sigmob";
    }

    @Override
    public boolean isSDKInclude() {
        return SigMobController.isSDKIncluded();
    }

    @Override
    public void preload() {
        LogUtil.i(TAG, "preload Sigmob_V2 : " + mUniqueKey);
        getContext().runOnUiThread(new SigmobInterstitialV2LoadTask(this));
    }

    @Override
    public void show() {
        LogUtil.i(TAG, "Sigmob show: " + mUniqueKey);
        // Only exceptions from posting the task land here; problems inside the show task surface
        // on the UI thread instead.
        try {
            getContext().runOnUiThread(new SigmobInterstitialV2ShowTask(this));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "Unknown error : TTInteractionAd is null or status code != STATUS_CODE_READY");
            callShowFailedEvent(2700, e.getMessage());
        }

    }
}
