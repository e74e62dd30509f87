/*
 * Finishes the owning FillInfoActivity whenever the dialog it is attached to is dismissed, by any
 * route.
 */
package com.pelrodex.user.login.ui;

import android.content.DialogInterface;

class FillInfoDismissListener implements DialogInterface.OnDismissListener {
    final FillInfoActivity activity;

    FillInfoDismissListener(FillInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
