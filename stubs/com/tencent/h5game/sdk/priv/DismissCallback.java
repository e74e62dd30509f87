/* Stand-in for the H5 game SDK's sign-in dialog dismiss listener (not served): reports the token the dialog holds, empty unless signed in. */
package com.tencent.h5game.sdk.priv;

import android.content.DialogInterface;

class DismissCallback implements DialogInterface.OnDismissListener {
    private final LoginDialog dialog;
    private final LoginDialog.LoginCallback callback;

    DismissCallback(LoginDialog dialog, LoginDialog.LoginCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface d) {
        if (callback != null) {
            callback.onLoginResult(dialog.accessToken, dialog.openId);
        }
    }
}
