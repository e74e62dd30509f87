/* Stand-in for the Sigmob ad SDK (not served): reward video; a load answers onVideoAdLoadError, nothing is ever ready. */
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;

import com.sigmob.windad.NoAd;

/**
 * Shares one instance and listener; show plays nothing here, unlike the Sigmob SDK, which plays a
 * loaded ad.
 */
public class WindRewardedVideoAd {
    private static final WindRewardedVideoAd INSTANCE = new WindRewardedVideoAd();
    private WindRewardedVideoAdListener listener;

    public static WindRewardedVideoAd sharedInstance() {
        return INSTANCE;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final WindRewardAdRequest request) {
        final WindRewardedVideoAdListener l = listener;
        NoAd.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onVideoAdLoadError(NoAd.CODE, request.placementId);
                }
            }
        });
    }

    public boolean isReady(String placementId) {
        return false;
    }

    public void show(Activity activity, WindRewardAdRequest request) {
    }
}
