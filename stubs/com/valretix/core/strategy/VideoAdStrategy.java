/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): reward video loads end in onAdLoadFailed
 * with the no-ad code; nothing is ever ready, so a show reports onAdError to the block's listener. */
package com.valretix.core.strategy;

import android.app.Activity;

import com.valretix.ValretixVideoAd;
import com.valretix.core.helper.MainThreadScheduler;

import java.util.HashMap;
import java.util.Map;

public final class VideoAdStrategy {
    private static final VideoAdStrategy INSTANCE = new VideoAdStrategy();
    private final Map<String, ValretixVideoAd.AdListener> listeners = new HashMap<>();

    public static VideoAdStrategy get() {
        return INSTANCE;
    }

    public boolean isReady(String blockId) {
        return false;
    }

    public void init(Activity activity, String blockId, final ValretixVideoAd.AdListener listener) {
        listeners.put(blockId, listener);
        MainThreadScheduler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoadFailed(AdEvent.NO_AD, AdEvent.NO_AD_MSG);
            }
        });
    }

    public void show(Activity activity, final String blockId) {
        final ValretixVideoAd.AdListener listener = listeners.get(blockId);
        if (listener != null) {
            MainThreadScheduler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdError(blockId, AdEvent.NO_AD, AdEvent.NO_AD_MSG);
                }
            });
        }
    }

    public void release(String blockId) {
        listeners.remove(blockId);
    }
}
