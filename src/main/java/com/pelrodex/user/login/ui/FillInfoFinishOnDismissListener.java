/*
 * Dialog dismiss listener that finishes FillInfoActivity when the dialog it is attached to closes.
 */
package com.pelrodex.user.login.ui;

import android.content.DialogInterface;

class FillInfoFinishOnDismissListener implements DialogInterface.OnDismissListener {

    final FillInfoActivity activity;

    FillInfoFinishOnDismissListener(FillInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Calls finish directly rather than through ActivityUtil.
        activity.finish();
    }
}
