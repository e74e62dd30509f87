/* Stand-in for the Mob ad SDK (its class is not in the tree): downloads an ad's app. Downloads are not
 * served here: each one ends as failed. */
package com.mob.adsdk.utils;

import android.content.Context;

public final class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void download(Context context, String url, String file, Listener listener) {
        listener.onFinished(file, false);
    }

    public interface Listener {
        void onFinished(String file, boolean success);
    }
}
