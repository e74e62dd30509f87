/* Stand-in for the H5 game SDK's sign-in answer of the host (not served): passes it on. */
package com.tencent.h5game.sdk.priv;

import android.webkit.ValueCallback;

class LoginCallback extends ValueResult {
    LoginCallback(HostBridge owner, ValueCallback callback) {
        super(callback);
    }
}
