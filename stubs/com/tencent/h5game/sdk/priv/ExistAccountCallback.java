/* Stand-in for the H5 game SDK's existing-account answer (not served): passes it on, from the host or from the host service. */
package com.tencent.h5game.sdk.priv;

import android.webkit.ValueCallback;

class ExistAccountCallback extends ValueResult {
    ExistAccountCallback(HostBridge owner, ResultCallback callback) {
        super(callback);
    }

    ExistAccountCallback(TBSGameServiceClient owner, ValueCallback callback) {
        super(callback);
    }
}
