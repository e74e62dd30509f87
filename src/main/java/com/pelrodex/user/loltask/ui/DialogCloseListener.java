/*
 * Close-button handler for RewardDialogfragment that dismisses the dialog only when its dialog
 * exists and is showing, so taps otherwise do nothing.
 */
package com.pelrodex.user.loltask.ui;

import android.view.View;

class DialogCloseListener implements View.OnClickListener {
    final RewardDialogfragment rewardDialog;

    DialogCloseListener(RewardDialogfragment rewardDialogfragment) {
        this.rewardDialog = rewardDialogfragment;
    }

    @Override
    public void onClick(View view) {
        if (this.rewardDialog.getDialog() != null && this.rewardDialog.getDialog().isShowing()) {
            this.rewardDialog.dismiss();
        }

    }
}
