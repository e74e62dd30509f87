/*
 * On click, dismisses exitDialog and then finishes the activity, closing the dialog before the
 * activity goes away.
 */
package com.pelrodex.zzq.plan.activity;

import android.view.View;

class SmartBoardExitClick implements View.OnClickListener {

    final SmartBoardActivity activity;

    SmartBoardExitClick(SmartBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.exitDialog.dismiss();
        this.activity.finish();
    }
}
