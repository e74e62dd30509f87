/*
 * Registers the QYS interstitial channel. preload marks statusCode 1 and posts a
 * LoadInterstitialTask to the UI thread, whose listener later sets 2 or 4 and raises events. show
 * posts a ShowInterstitialTask that reports 4100 and shows the stored ad. The ad and statusCode
 * fields are package-private so those tasks and the listener can write them.
 */
package com.valretix.room_qys.platfom.interstitial;

import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_qys.platfom.thirdparty.QYSSDKManager;
import com.calsator.libs.open.DialogAd;

@IChannel(key = "QYS", type = "Interstitial")
public class QYSInterstitial extends BaseInsertPlatform {
    private static final String TAG = "ValretixAds_QYSInterstitial";
    DialogAd ad;
    /**
     * 1 while loading, 2 once loaded, 4 after a load or show error; the same for any key.
     */
    int statusCode = 0;

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new QYSSDKManager(getContext());
    }

    @Override
    public String getPlatformVersion() {
        return "3.1.8";
    }

    @Override
    public int getStatusCode(String s) {
        // The key is ignored, so every key shares one status.
        return statusCode;
    }

    @Override
    public String getThirdPartyName() {
        return "QYS";
    }

    @Override
    public boolean isSDKInclude() {
        return true;
    }

    @Override
    public void preload() {
        LogUtil.i(TAG, "preload : " + mUniqueKey);
        statusCode = 1;
        getContext().runOnUiThread(new LoadInterstitialTask(this));
    }

    @Override
    public void show() {
        LogUtil.i(TAG, "QYS show: " + mUniqueKey);
        // Relies on an earlier preload having run its load task, since the show task calls show()
        // on the ad that task assigned.
        getContext().runOnUiThread(new ShowInterstitialTask(this));
    }
}
