/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): banner loads end in onAdLoadFailed with the
 * no-ad code; nothing is ever loaded, so a show reports onAdError. */
package com.valretix.core.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.valretix.ValretixBannerAd;
import com.valretix.ads.api.AdSlot;
import com.valretix.core.helper.MainThreadScheduler;

public final class BannerStrategy {
    private static final int NO_AD = 1500;
    private static final String NO_AD_MSG = "No available platform, no ad.";
    private static final BannerStrategy INSTANCE = new BannerStrategy();

    public static BannerStrategy getInstance() {
        return INSTANCE;
    }

    public void load(final AdSlot slot, Activity activity, final ValretixBannerAd.AdLoadListener listener) {
        MainThreadScheduler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoadFailed(slot.getBlockId(), NO_AD, NO_AD_MSG);
            }
        });
    }

    public boolean isLoadSuccessful(String blockId) {
        return false;
    }

    public void chooseAndShow(final String blockId, ViewGroup container, Activity activity,
                              final ValretixBannerAd.AdInteractionListener listener) {
        MainThreadScheduler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdError(blockId, NO_AD, NO_AD_MSG);
            }
        });
    }

    public void release(String blockId) {
    }
}
