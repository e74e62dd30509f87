/*
 * Loads splash ads through the TT ad SDK. The single instance sets up the SDK when the class is
 * first used and keeps the ad loader. loadAd passes the listener and activity to a
 * TTSplashLoadListener, which places the ad and reports the result.
 */
package com.pelrodex.advertnew.splash;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.pelrodex.advert.R;
import com.pelrodex.advert.config.AdvertGlobal;
import com.pelrodex.advert.factory.SplashAdvertListener;
import com.pelrodex.base.BaseApplication;

import app.device.UcmConfig;

public class TTSplashAdvert extends SplashAdBase {

    /**
     * Created eagerly, so the SDK is set up the first time this class is used.
     */
    private static final TTSplashAdvert INSTANCE = new TTSplashAdvert();
    private TTAdNative adNative;
    SplashAdvertListener listener;

    private TTSplashAdvert() {
        initSdk();
    }

    public static TTSplashAdvert getInstance() {
        return INSTANCE;
    }

    public String getPlatformName() {
        return "TT";
    }

    public void loadAd(Activity activity, SplashAdvertListener listener) {

        // When this feature flag is on, the method returns without calling the listener at all.
        if (UcmConfig.getInstance().isFeatureEnabled("f_close_toutiao_sdk_advert")) {
            return;
        }

        try {
            // Stored on the shared instance, so a later loadAd replaces the listener the callbacks
            // use.
            this.listener = listener;
            //创建开屏广告请求参数AdSlot,具体参数含义参考文档
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(AdvertGlobal.TOUTIAO_POS_ID_SPLASH) //广告位id
                    .setImageAcceptedSize(750, 1334)
                    .setSupportDeepLink(true)
                    .build();

            // If initSdk failed, adNative is null and this throws; the catch only prints it, and
            // the listener is not told.
            adNative.loadSplashAd(adSlot, new TTSplashLoadListener(this, activity));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * A failure here is only printed and leaves adNative unset, which makes every later loadAd
     * fail inside its own catch.
     */
    public void initSdk() {
        try {
            TTAdSdk.init(BaseApplication.appContext,
                    new TTAdConfig.Builder()
                            .appId(AdvertGlobal.TOUTIAO_APP_KEY)
                            .appName(BaseApplication.appContext.getResources().getString(R.string.app_name))
                            .useTextureView(false)
                            .debug(false)
                            .allowShowNotify(true)
                            .directDownloadNetworkType(4, 5)
                            .allowShowPageWhenScreenLock(false)
                            .build());

            adNative = TTAdSdk.getAdManager().createAdNative(BaseApplication.appContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
