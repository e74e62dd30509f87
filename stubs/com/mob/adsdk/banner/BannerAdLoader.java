/* Stand-in for the Mob ad SDK (its class is not in the tree): loads a banner; the load ends in onError with
 * the no-ad code, posted to the main thread (no network is served). */
package com.mob.adsdk.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.mob.adsdk.nativ.express.MobADSize;
import com.mob.adsdk.splash.SplashAdLoader;

public class BannerAdLoader {
    private final BannerAdListener listener;

    public BannerAdLoader(Activity activity, ViewGroup container, MobADSize size, String posId, BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(SplashAdLoader.NO_AD, SplashAdLoader.NO_AD_MSG);
            }
        });
    }
}
