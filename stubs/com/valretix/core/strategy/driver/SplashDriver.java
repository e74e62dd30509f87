/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): splash loads end in onFailed with the no-ad
 * code, posted to the main thread. */
package com.valretix.core.strategy.driver;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.openapi.MGSplashAd;

public final class SplashDriver {
    private static final SplashDriver INSTANCE = new SplashDriver();

    public static SplashDriver get() {
        return INSTANCE;
    }

    public void load(Activity activity, ViewGroup container, View skipView, String blockId,
                     final MGSplashAd.SplashCallback callback) {
        MainThreadScheduler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(1500, "No available platform, no ad.");
            }
        });
    }
}
