/* Stand-in for the H5 game SDK's token answer of the host (not served): passes it on. */
package com.tencent.h5game.sdk.priv;

class GetTokenCallback extends ValueResult {
    GetTokenCallback(HostBridge owner, ResultCallback callback) {
        super(callback);
    }
}
