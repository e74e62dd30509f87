/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): loads end in the no-ad event, posted
 * to the main thread. */
package com.valretix.core.strategy;

import android.app.Activity;

import com.valretix.ads.api.AdSlot;
import com.valretix.core.helper.MainThreadScheduler;

public final class ExpressNativeAdStrategy {
    private static final ExpressNativeAdStrategy INSTANCE = new ExpressNativeAdStrategy();

    public static ExpressNativeAdStrategy getInstance() {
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
