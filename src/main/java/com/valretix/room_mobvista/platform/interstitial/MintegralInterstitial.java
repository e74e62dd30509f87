/*
 * Adapter that plugs the Mintegral interstitial SDK into the BaseInsertPlatform framework under
 * channel key "Mobvista". preload and show hand their work to InterstitialPreloadTask and
 * InterstitialShowTask on the UI thread. The preload task builds mInterstitialHandler through
 * intiAd on first use, and InterstitialEventListener turns SDK callbacks back into framework
 * events. Those helpers share the package-visible handler field, so show can only reach the SDK
 * after a preload has run.
 */
package com.valretix.room_mobvista.platform.interstitial;

import com.mintegral.msdk.out.MTGInterstitialHandler;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_mobvista.platform.thirdparty.MTGAdManagerHolder;
import com.valretix.room_mobvista.platform.thirdparty.MTGSDKManager;

import java.util.HashMap;

/**
 * 描述：Mintegral插屏适配器
 */
@IChannel(key = "Mobvista", type = "Interstitial")
public class MintegralInterstitial extends BaseInsertPlatform {

    /**
     * 插屏广告处理器
     */
    MTGInterstitialHandler mInterstitialHandler = null;

    static final String TAG = "ValretixAds_" + MintegralInterstitial.class.getSimpleName();

    /**
     * Nothing here assigns this field, so getStatusCode always returns 0 whatever desc is passed.
     */
    private int statusCode = 0;

    @Override
    public String getThirdPartyName() {
        return "Mobvista";
    }

    @Override
    public String getPlatformVersion() {
        return "10.2.1";
    }

    @Override
    public int getStatusCode(String desc) {
        return statusCode;
    }

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new MTGSDKManager();
    }

    @Override
    public boolean isSDKInclude() {
        return MTGAdManagerHolder.isSDKIncluded();
    }

    @Override
    public void preload() {
        LogUtil.i(TAG, "preload Mintegral :" + mUniqueKey);
        getContext().runOnUiThread(new InterstitialPreloadTask(this));
    }

    @Override
    public void show() {
        LogUtil.i(TAG, "Mintegral showAd: " + mUniqueKey);
        getContext().runOnUiThread(new InterstitialShowTask(this));
    }

    /**
     * Builds the handler keyed by the third-party block id under "unit_id" and attaches the event
     * listener. Its only caller here is the preload task, which runs on the UI thread.
     */
    final void intiAd() {
        HashMap<String, Object> interstitialProperties = new HashMap<>();
        interstitialProperties.put("unit_id", mThirdPartyBlockId);
        mInterstitialHandler = new MTGInterstitialHandler(getContext(),
              interstitialProperties);
        mInterstitialHandler.setInterstitialListener(new InterstitialEventListener(this));
    }

}
