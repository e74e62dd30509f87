/*
 * When the dialog is cancelled, requests a garbage collection and disposes compositeDisposable,
 * ending every subscription it holds.
 */
package com.pelrodex.zzq.plan.activity;

import android.content.DialogInterface;

class SmartBoardCancelListener implements DialogInterface.OnCancelListener {

    final SmartBoardActivity activity;

    SmartBoardCancelListener(SmartBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Runtime.getRuntime().gc();
        // A disposed CompositeDisposable disposes anything added later at once, including a later
        // permission request.
        this.activity.compositeDisposable.dispose();
    }
}
