/*
 * Confirm click for the find-password dialog. It closes the dialog, sets RESULT_OK and finishes
 * the activity so the caller learns the flow succeeded.
 */
package com.pelrodex.user.login.ui;

import android.app.Activity;
import android.view.View;

import com.pelrodex.view.dialog.AnzoUiDialog3Fragment;

class FindPasswordDialogConfirmListener implements View.OnClickListener {

    final FindPasswordActivity activity;
    final AnzoUiDialog3Fragment dialog;

    FindPasswordDialogConfirmListener(FindPasswordActivity activity, AnzoUiDialog3Fragment dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // dismissAllowingStateLoss avoids an IllegalStateException if the activity state has
        // already been saved.
        dialog.dismissAllowingStateLoss();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
