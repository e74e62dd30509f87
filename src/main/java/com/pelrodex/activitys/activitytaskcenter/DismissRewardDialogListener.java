/*
 * Click handler that closes the reward dialog it was built with; that dialog attaches it to its
 * root layout.
 */
package com.pelrodex.activitys.activitytaskcenter;

import android.view.View;

class DismissRewardDialogListener implements View.OnClickListener {
    final RewardDialog dialog;

    DismissRewardDialogListener(RewardDialog rewardDialog) {
        dialog = rewardDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
