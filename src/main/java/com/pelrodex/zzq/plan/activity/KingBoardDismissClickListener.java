/*
 * Exit-dialog button handler that closes the exit dialog and then finishes the board activity.
 */
package com.pelrodex.zzq.plan.activity;

import android.view.View;

class KingBoardDismissClickListener implements View.OnClickListener {
    final KingBoardActivity activity;
    KingBoardDismissClickListener(KingBoardActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.exitDialog.dismiss();
        activity.finish();
    }
}
