/*
 * Handles the button of the dialog built by ApiErrorDialogConsumer: it dismisses the dialog, then
 * finishes the activity that the owner consumer's presenter is attached to.
 */
package com.pelrodex.home.main.activity.fragments.fragmentme.usertask.activitydetail;

import android.view.View;

import com.pelrodex.view.dialog.AnzoUiDialog3Fragment;

class DialogFinishClickListener implements View.OnClickListener {
    DialogFinishClickListener(ApiErrorDialogConsumer owner, AnzoUiDialog3Fragment dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    final ApiErrorDialogConsumer owner;
    final AnzoUiDialog3Fragment dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        owner.presenter.activity.finish();
    }
}
