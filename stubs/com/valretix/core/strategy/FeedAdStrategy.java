/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): loads end in onAdError with the no-ad
 * code, posted to the main thread. */
package com.valretix.core.strategy;

import android.content.Context;

import com.valretix.ads.api.FeedAdLoadListener;
import com.valretix.ads.api.FeedAdParams;
import com.valretix.core.helper.MainThreadScheduler;

public final class FeedAdStrategy {
    private static final FeedAdStrategy INSTANCE = new FeedAdStrategy();

    public static FeedAdStrategy getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }

    public void loadAd(FeedAdParams params, final FeedAdLoadListener listener) {
        MainThreadScheduler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdError(AdEvent.NO_AD, AdEvent.NO_AD_MSG);
            }
        });
    }
}
