/* Stand-in for the H5 game SDK's shortcut answer of the host (not served): passes it on. */
package com.tencent.h5game.sdk.priv;

class CreateShortcutCallback extends ValueResult {
    CreateShortcutCallback(HostBridge owner, ResultCallback callback) {
        super(callback);
    }
}
