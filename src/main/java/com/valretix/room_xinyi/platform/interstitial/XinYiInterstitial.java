/*
 * Interstitial channel registered under the key "XinYi". preload posts InterstitialLoadRunnable to
 * the UI thread, which builds the SDK Controller and listener. show posts InterstitialShowRunnable
 * to display that controller. The two runnables share mInsert, so show depends on an earlier
 * preload.
 */
package com.valretix.room_xinyi.platform.interstitial;

import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_xinyi.platform.thirdparty.XinYiSDKManager;
import com.xy.sdk.Controller;
import com.xy.sdk.Listener;

/**
 * Description : XinYiInterstitial
 *
 */
@IChannel(key = "XinYi", type = "Interstitial")
public class XinYiInterstitial extends BaseInsertPlatform {

    private static final String TAG = "ValretixAds_XinYiInterstitial";

    /**
     * Written by InterstitialLoadRunnable and read by InterstitialShowRunnable. It stays null
     * until a preload has run.
     */
    Controller mInsert;
    ProxyListener mProxyListener;
    
    /**
     * Private and never assigned in this class, so getStatusCode returns 0 for any block id.
     */
    private int statusCode = 0;

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new XinYiSDKManager(getContext());
    }

    class ProxyListener implements Listener {
    }

    @Override
    public String getPlatformVersion() {
        return "2.2.0";
    }

    @Override
    public String getThirdPartyName() {
        return "XinYi";
    }

    @Override
    public int getStatusCode(String blockId) {
        return statusCode;
    }

    @Override
    public void preload() {
        LogUtil.d(TAG, "preload XinYiInterstitial :" +  mUniqueKey);
        // Only schedules the load; the controller exists once the UI thread runs it.
        getContext().runOnUiThread(new InterstitialLoadRunnable(this));
    }

    @Override
    public void show() {
        LogUtil.d(TAG, "show :" + mUniqueKey);
        getContext().runOnUiThread(new InterstitialShowRunnable(this));
    }
}
