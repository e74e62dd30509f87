/*
 * On click, asks the activity to finish and then dismisses emptyTipDialog; finish only schedules
 * teardown, so the dismiss call still runs.
 */
package com.pelrodex.zzq.plan.activity;

import android.view.View;

class KingBoardCloseClickListener implements View.OnClickListener {

    final KingBoardActivity activity;

    KingBoardCloseClickListener(KingBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.emptyTipDialog.dismiss();
    }
}
