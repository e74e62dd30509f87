/* Stand-in for the H5 game SDK's share chooser cancel listener (not served): reports the share as cancelled. */
package com.tencent.h5game.sdk.priv;

import android.content.DialogInterface;
import android.webkit.ValueCallback;

import com.tencent.h5game.sdk.H5GameShareResult;

class ShareCancelListener implements DialogInterface.OnCancelListener {
    private final ValueCallback callback;

    ShareCancelListener(GameShareHandler handler, ValueCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        callback.onReceiveValue(H5GameShareResult.createCancelResult());
    }
}
