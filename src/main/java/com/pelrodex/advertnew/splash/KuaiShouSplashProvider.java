/*
 * Singleton that initializes the splash SDK in its constructor and loads splash ads on request.
 * loadSplashAd stores the caller's listener in a field that KsSplashLoadListener and
 * KsSplashInteractionListener read through this provider. A later call therefore redirects events
 * from an earlier load that is still in progress.
 */
package com.pelrodex.advertnew.splash;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;
import app.device.UcmConfig;
import com.pelrodex.advert.config.AdvertGlobal;
import com.pelrodex.advert.factory.SplashAdvertListener;
import com.pelrodex.base.BaseApplication;
import com.pelrodex.base.UserSession;

public class KuaiShouSplashProvider extends SplashAdBase {

    /**
     * Assigned by initSdk only if init succeeds. loadSplashAd gets the load manager from the SDK
     * again rather than reading this field.
     */
    KsLoadManager loadManager;
    SplashAdvertListener listener;

    public static boolean forceSubstitute;

    private static final KuaiShouSplashProvider INSTANCE = new KuaiShouSplashProvider();

    public static KuaiShouSplashProvider getInstance() {
        return INSTANCE;
    }

    private KuaiShouSplashProvider() {
        initSdk();
    }

    public void initSdk() {
        try {
            KsAdSDK.init(BaseApplication.appContext, new SdkConfig.Builder()
                    .appId(AdvertGlobal.KUAISHOU_APPID)
                    .appName(UserSession.getInstance().getCityCode())
                    .appKey("APP_KEY")
                    .appWebKey("APP_WB_KEY")
                    .showNotification(true)
                    .debug(true)
                    .build());

            loadManager = KsAdSDK.getLoadManager();
        } catch (Exception e) {
            // An init failure is only printed. The instance still exists, and loadSplashAd will
            // still try to load.
            e.printStackTrace();
        }
    }

    public String getName() {
        return "KuaiShou";
    }

    public void loadSplashAd(Activity activity, SplashAdvertListener listener) {
        // When this feature flag is on, the method returns before storing the listener, so the
        // caller receives no callback at all.
        if(UcmConfig.getInstance().isFeatureEnabled("f_close_toutiao_sdk_advert")) return;
        this.listener = listener;
        try {
            // The position id is a string constant. A NumberFormatException from parsing it is
            // caught below, and then nothing loads and the listener hears onAdError.
            long posId = Long.parseLong(AdvertGlobal.KUAISHOU_POS_ID_SPLASH);
            KsScene scene = new KsScene.Builder(posId)
                    .build();
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsSplashLoadListener(this, activity));
        } catch (Exception e) {
            e.printStackTrace();
            // The listener is called here without a null check, so it must be non-null on this
            // path.
            listener.onAdError();
        }
    }
}
