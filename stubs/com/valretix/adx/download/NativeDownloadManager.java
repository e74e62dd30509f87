/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): fetches a native ad's images before it is
 * shown. Nothing is fetched here: the result is a failure, posted to the main thread. */
package com.valretix.adx.download;

import android.content.Context;

import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.listener.NativeDownloadListener;

public final class NativeDownloadManager {
    private static final NativeDownloadManager INSTANCE = new NativeDownloadManager();

    public static NativeDownloadManager getInstance() {
        return INSTANCE;
    }

    public void download(Context context, String uniqueKey, final NativeAdBean bean, final NativeDownloadListener listener) {
        MainThreadScheduler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFailed(bean);
            }
        });
    }
}
