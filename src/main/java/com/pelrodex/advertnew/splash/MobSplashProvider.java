/*
 * Loads a splash ad into an overlay made by SplashAdBase. Each request gets its own
 * MobSplashAdListener, which receives the SDK's results.
 */
package com.pelrodex.advertnew.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.mob.adsdk.splash.SplashAdLoader;
import com.pelrodex.advert.config.AdvertGlobal;
import com.pelrodex.advert.factory.SplashAdvertListener;

public class MobSplashProvider extends SplashAdBase {

    private static final MobSplashProvider INSTANCE = new MobSplashProvider();

    private MobSplashProvider() {
    }

    /**
     * Returns a new object on each call rather than INSTANCE. The overlay itself is still shared,
     * because SplashAdBase keeps it in a static field.
     */
    public static MobSplashProvider createProvider() {
        return new MobSplashProvider();
    }

    public String getName() {
        return "mob";
    }

    /**
     * Without a container, or when the loader cannot be built or started, the listener hears
     * onAdError; an overlay already laid out is removed first.
     */
    public void loadSplashAd(Activity activity, SplashAdvertListener listener) {
        try {
            ViewGroup splashContainer = createSplashView(activity);
            if (splashContainer == null) {
                // No overlay was added, so there is nothing to remove before reporting the error.
                listener.onAdError();
                return;
            }
            MobSplashAdListener splashAdListener = new MobSplashAdListener(this, listener);
            SplashAdLoader loader = new SplashAdLoader(activity, splashContainer, null, AdvertGlobal.MOB_POS_ID_SPLASH, splashAdListener, 3000);
            // Failures after this call arrive asynchronously through MobSplashAdListener.onError,
            // not through the catch below.
            loader.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
            removeSplashView(activity);
            listener.onAdError();
        }
    }
}
