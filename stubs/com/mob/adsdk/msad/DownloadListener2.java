/* Stand-in for the Mob ad SDK (its class is not in the tree): the download of an ad's app; it logs the result. */
package com.mob.adsdk.msad;

import com.mob.adsdk.utils.DownloadManager;
import com.mob.adsdk.utils.MobAdLogger;

public class DownloadListener2 implements DownloadManager.Listener {
    private final NativeAd ad;

    public DownloadListener2(NativeAd ad) {
        this.ad = ad;
    }

    @Override
    public void onFinished(String file, boolean success) {
        MobAdLogger.i("app download " + (success ? "done: " : "failed: ") + file);
    }
}
