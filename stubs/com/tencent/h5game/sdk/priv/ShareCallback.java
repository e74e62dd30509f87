/* Stand-in for the H5 game SDK's share answer of the host (not served): passes it on. */
package com.tencent.h5game.sdk.priv;

import android.webkit.ValueCallback;

class ShareCallback extends ValueResult {
    ShareCallback(HostBridge owner, ValueCallback callback) {
        super(callback);
    }
}
