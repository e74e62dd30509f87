/* Stand-in for the H5 game SDK's account answer of the host service (not served): passes it on. */
package com.tencent.h5game.sdk.priv;

import android.webkit.ValueCallback;

class ExistAccountCallbackWrapper extends ValueResult {
    ExistAccountCallbackWrapper(TBSGameServiceClient owner, ValueCallback callback) {
        super(callback);
    }
}
