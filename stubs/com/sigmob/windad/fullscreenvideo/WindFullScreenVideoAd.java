/* Stand-in for the Sigmob ad SDK (not served): full-screen video; a load answers onFullScreenVideoAdLoadError, nothing is ever ready. */
package com.sigmob.windad.fullscreenvideo;

import android.app.Activity;

import com.sigmob.windad.NoAd;

/**
 * Shares one instance and listener; show plays nothing here, unlike the Sigmob SDK, which plays a
 * loaded ad.
 */
public class WindFullScreenVideoAd {
    private static final WindFullScreenVideoAd INSTANCE = new WindFullScreenVideoAd();
    private WindFullScreenVideoAdListener listener;

    public static WindFullScreenVideoAd sharedInstance() {
        return INSTANCE;
    }

    public void setWindFullScreenVideoAdListener(WindFullScreenVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final WindFullScreenAdRequest request) {
        final WindFullScreenVideoAdListener l = listener;
        NoAd.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onFullScreenVideoAdLoadError(NoAd.CODE, request.placementId);
                }
            }
        });
    }

    public boolean isReady(String placementId) {
        return false;
    }

    public void show(Activity activity, WindFullScreenAdRequest request) {
    }
}
