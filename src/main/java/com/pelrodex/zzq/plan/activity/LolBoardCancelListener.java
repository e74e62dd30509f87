/*
 * When the dialog is cancelled, a garbage collection is requested first, and then the board
 * activity's disposables are disposed, which stops the subscriptions added to them.
 */
package com.pelrodex.zzq.plan.activity;

import android.content.DialogInterface;

class LolBoardCancelListener implements DialogInterface.OnCancelListener {
    final LolBoardActivity activity;

    LolBoardCancelListener(LolBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Runtime.getRuntime().gc();
        activity.disposables.dispose();
    }
}
