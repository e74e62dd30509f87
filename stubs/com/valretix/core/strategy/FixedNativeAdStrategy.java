/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): loads end in the no-ad event, posted
 * to the main thread. */
package com.valretix.core.strategy;

import android.app.Activity;

import com.valretix.ads.api.AdSlot;
import com.valretix.core.helper.MainThreadScheduler;

public final class FixedNativeAdStrategy {
    private static final FixedNativeAdStrategy INSTANCE = new FixedNativeAdStrategy();

    public static FixedNativeAdStrategy getInstance() {
        return INSTANCE;
    }

    public void initialize() {
    }

    public void loadAd(Activity activity, AdSlot slot, final AdEventListener listener) {
        MainThreadScheduler.post(new Runnable() {
            @Override
            public void run() {
                listener.onEvent(AdEvent.noAd());
            }
        });
    }
}
