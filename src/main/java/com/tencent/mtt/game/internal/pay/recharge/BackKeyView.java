/*
 * Loading dialog that marks the shared RechargeManager as cancelled when the back key is released,
 * leaving the dialog's own key handling as it is.
 */
package com.tencent.mtt.game.internal.pay.recharge;

import android.content.Context;
import android.view.KeyEvent;

import com.tencent.mtt.game.internal.login.LoadingDialog;

class BackKeyView extends LoadingDialog {
    final RechargeManager host;

    BackKeyView(RechargeManager host, Context context) {
        super(context);
        this.host = host;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The superclass handles the key first, and its return value is passed back unchanged.
        boolean ret = super.onKeyUp(keyCode, event);
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // Read back through RechargePayCallback.isBackPressed.
            host.cancelled = true;
        }
        return ret;
    }
}
