/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): interstitial loads end in onAdLoadFailed
 * with the no-ad code; nothing is ever ready, so a show reports onAdError. */
package com.valretix.core.strategy;

import android.app.Activity;

import com.valretix.ValretixInterstitialAd;
import com.valretix.core.helper.MainThreadScheduler;

public final class InsertAdStrategy {
    private static final InsertAdStrategy INSTANCE = new InsertAdStrategy();

    public static InsertAdStrategy get() {
        return INSTANCE;
    }

    public boolean isReady(String blockId, boolean report) {
        return false;
    }

    public void init(Activity activity, final String blockId, final ValretixInterstitialAd.AdLoadListener listener) {
        MainThreadScheduler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoadFailed(blockId, AdEvent.NO_AD, AdEvent.NO_AD_MSG);
            }
        });
    }

    public void showAd(Activity activity, String blockId, final ValretixInterstitialAd.AdInteractionListener listener) {
        MainThreadScheduler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdError(AdEvent.NO_AD, AdEvent.NO_AD_MSG);
            }
        });
    }
}
