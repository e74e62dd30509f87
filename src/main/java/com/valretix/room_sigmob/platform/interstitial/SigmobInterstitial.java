/*
 * Interstitial channel registered under key "Sigmob" that loads and shows Sigmob full-screen video
 * ads. preload posts SigmobInterstitialLoadTask to the UI thread, which fills the listener,
 * request and ad fields below. show posts SigmobInterstitialShowTask, which checks readiness for
 * the block id and reuses the stored request. The status code keeps its initial value here, and
 * getStatusCode ignores its key argument.
 */
package com.valretix.room_sigmob.platform.interstitial;

import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_sigmob.platform.thirdparty.SigMobController;
import com.valretix.room_sigmob.platform.thirdparty.SigmobSDKManager;
import com.sigmob.windad.fullscreenvideo.WindFullScreenAdRequest;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAd;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAdListener;

@IChannel(key = "Sigmob", type = "Interstitial")
public class SigmobInterstitial extends BaseInsertPlatform {
    public final String NAME = "Sigmob";
    private static final String TAG = "ValretixAds_SigmobInterstitial";
    public final String VERSION = "2.18.3";
    private int mStatusCode = 0;

    /**
     * Package-private so the load and show tasks can write and read them; all three stay null
     * until a load task has run.
     */
    WindFullScreenVideoAdListener mInteractListener;
    WindFullScreenAdRequest mAdRequest;
    WindFullScreenVideoAd mWindFullScreenVideoAd;

    /**
     * The body is empty, so it overrides no callback; a new instance is made on each load.
     */
    class FullScreenAdListener implements WindFullScreenVideoAdListener {}

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new SigmobSDKManager(getContext().getApplication());
    }

    @Override
    public String getPlatformVersion() {
        return VERSION;
    }

    @Override
    public int getStatusCode(String unikey) {
        return mStatusCode;
    }

    @Override
    public String getThirdPartyName() {
        return NAME;
    }

    @Override
    public boolean isSDKInclude() {
        return SigMobController.isSDKIncluded();
    }

    @Override
    public void preload() {
        LogUtil.i(TAG, "preload Sigmob : " + mUniqueKey);
        getContext().runOnUiThread(new SigmobInterstitialLoadTask(this));
    }

    @Override
    public void show() {
        LogUtil.i(TAG, "Sigmob show: " + mUniqueKey);
        // Only an exception thrown while posting the task reaches this catch; failures inside the
        // task happen later on the UI thread.
        try {
            getContext().runOnUiThread(new SigmobInterstitialShowTask(this));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "Unknown error : TTInteractionAd is null or status code != STATUS_CODE_READY");
            callShowFailedEvent(2600,
                    e.getMessage());
        }

    }
}
