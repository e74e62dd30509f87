/* Stand-in for the H5 game SDK's token answer of the host service (not served): passes it on. */
package com.tencent.h5game.sdk.priv;

import android.webkit.ValueCallback;

class TokenCallbackWrapper extends ValueResult {
    TokenCallbackWrapper(TBSGameServiceClient owner, ValueCallback callback) {
        super(callback);
    }
}
