/* Stand-in for the H5 game SDK's token refresh answer of the host (not served): passes it on. */
package com.tencent.h5game.sdk.priv;

class RefreshTokenCallback extends ValueResult {
    RefreshTokenCallback(HostBridge owner, ResultCallback callback) {
        super(callback);
    }
}
