/* Stand-in for the H5 game SDK's pay answer of the host (not served): passes it on. */
package com.tencent.h5game.sdk.priv;

import android.webkit.ValueCallback;

class PayCallback extends ValueResult {
    PayCallback(HostBridge owner, ValueCallback callback) {
        super(callback);
    }
}
