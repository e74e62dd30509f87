/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the result of downloading a native ad's images. */
package com.valretix.listener;

import com.valretix.adutil.parser.NativeAdBean;

public interface NativeDownloadListener {
    void onDownloadSucceeded(NativeAdBean bean);

    void onDownloadFailed(NativeAdBean bean);
}
