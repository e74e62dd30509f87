/* Stand-in for the H5 game SDK's existing-account answer (not served): passes the host's answer on. */
package com.tencent.mtt.game.internal.login;

import android.webkit.ValueCallback;

class ExistAccountCallback implements ValueCallback {
    private final ValueCallback callback;

    ExistAccountCallback(ValueCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceiveValue(Object value) {
        callback.onReceiveValue(value);
    }
}
