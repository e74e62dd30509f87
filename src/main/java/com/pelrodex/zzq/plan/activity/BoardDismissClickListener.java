/*
 * Click handler for the exit dialog: it dismisses activity.exitDialog and then finishes
 * LolBoardActivity.
 */
package com.pelrodex.zzq.plan.activity;

import android.view.View;

class BoardDismissClickListener implements View.OnClickListener {
    final LolBoardActivity activity;

    BoardDismissClickListener(LolBoardActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.exitDialog.dismiss();
        activity.finish();
    }
}
