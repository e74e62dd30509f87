/* Stand-in for the Mob ad SDK (its class is not in the tree): loads feed ads; the load ends in onAdError
 * with the no-ad code, posted to the main thread (no network is served). */
package com.mob.adsdk.nativ.feeds;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mob.adsdk.splash.SplashAdLoader;

public class NativeAdLoader {
    private final NativeAdListener listener;

    public NativeAdLoader(Activity activity, String posId, NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdError(SplashAdLoader.NO_AD, SplashAdLoader.NO_AD_MSG);
            }
        });
    }
}
