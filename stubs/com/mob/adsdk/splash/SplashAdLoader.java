/* Stand-in for the Mob ad SDK (its class is not in the tree): loads a splash. No ad network or Mob ad
 * server is served, so a load ends in onError with the no-ad code, posted to the main thread. */
package com.mob.adsdk.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class SplashAdLoader {
    /** The SDK's no-fill answer, as the network plugins report it. */
    public static final int NO_AD = 204;
    public static final String NO_AD_MSG = "no ad";

    private final SplashAdListener listener;

    public SplashAdLoader(Activity activity, ViewGroup container, View skipView, String posId, SplashAdListener listener,
                          int fetchTimeout) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD, NO_AD_MSG);
            }
        });
    }

    /** Told which splash of the delegate chain failed or fetched. */
    public interface SplashStatusListener {
        void onSplashError(SplashAdDelegate delegate);

        void onSplashFetch(SplashAdDelegate delegate);
    }
}
