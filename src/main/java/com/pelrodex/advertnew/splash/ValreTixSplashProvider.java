package com.pelrodex.advertnew.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.valretix.MGAdConfig;
import com.valretix.ValreTixAdSDK;
import com.valretix.openapi.MGAds;
import com.valretix.openapi.MGSplashAd;
import com.pelrodex.advert.config.AdvertGlobal;
import com.pelrodex.advert.factory.SplashAdvertListener;
import com.pelrodex.base.BaseApplication;

import app.ui.LogUtils;

/**
 * Singleton that initializes the ValreTix SDK in its constructor; the init result arrives later in
 * ValreTixInitCallback.
 */
public class ValreTixSplashProvider extends SplashAdBase {
    private ValreTixSplashProvider() {
        ValreTixInitCallback callback = new ValreTixInitCallback(this);
        MGAdConfig config = new MGAdConfig.Builder()
                .setAppKey(AdvertGlobal.LEDOU_APP_KEY)
                .setInitCallback(callback)
                .check()
                .debug()
                .allowShowPageWhenScreenLock(true)
                .useTextureView(true)
                .build();
        ValreTixAdSDK.init(BaseApplication.appContext, config);
    }

    private static final ValreTixSplashProvider INSTANCE = new ValreTixSplashProvider();

    public static ValreTixSplashProvider getInstance() {
        return INSTANCE;
    }

    public String getName() {
        return "ledou";
    }

    public void loadSplashAd(Activity activity, SplashAdvertListener listener) {
        try {
            LogUtils.logInfo("showSplashAd : " + getName());
            // The container is null if the activity is null or destroyed, and it is passed on
            // unchanged.
            ViewGroup splashContainer = createSplashView(activity);
            MGAds mgAds = MGAds.creator();
            MGSplashAd splashAd = mgAds.splashObtain(activity, AdvertGlobal.LEDOU_POS_ID_SPLASH, splashContainer, null, new ValreTixSplashCallback(this, listener));
            // Loads and shows in one step, with results delivered to ValreTixSplashCallback.
            // On an exception the overlay is removed and the listener hears onAdError.
            splashAd.loadAndShow();
        } catch (Exception e) {
            e.printStackTrace();
            removeSplashView(activity);
            listener.onAdError();
        }
    }

}
