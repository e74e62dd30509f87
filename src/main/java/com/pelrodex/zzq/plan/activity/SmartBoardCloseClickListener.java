/*
 * Error-dialog close handler that finishes the smart board activity and then dismisses the error
 * dialog.
 */
package com.pelrodex.zzq.plan.activity;

import android.view.View;

class SmartBoardCloseClickListener implements View.OnClickListener {
    final SmartBoardActivity activity;
    SmartBoardCloseClickListener(SmartBoardActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
        activity.errorDialog.dismiss();
    }
}
