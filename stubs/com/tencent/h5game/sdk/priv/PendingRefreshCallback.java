/* Stand-in for the H5 game SDK's token refresh answer of a queued request (not served): passes it on. */
package com.tencent.h5game.sdk.priv;

import android.webkit.ValueCallback;

class PendingRefreshCallback extends ValueResult {
    PendingRefreshCallback(TBSGameServiceClient owner, ValueCallback callback) {
        super(callback);
    }
}
