/* Stand-in for the H5 game SDK's token refresh answer of the host service (not served): passes it on. */
package com.tencent.h5game.sdk.priv;

import android.webkit.ValueCallback;

class RefreshCallbackWrapper extends ValueResult {
    RefreshCallbackWrapper(TBSGameServiceClient owner, ValueCallback callback) {
        super(callback);
    }
}
