/*
 * Option b of the two-reward dialog: it closes the dialog, sets rewardType to b and requests the
 * reward for the activity's current taskId.
 */
package com.pelrodex.home.main.activity.fragments.fragmentme.usertask.activitydetail;

import android.view.View;

import com.pelrodex.user.loltask.ui.RewardDialogfragment;

class RewardOptionBClickListener implements View.OnClickListener {
    final ActivityNewTaskDetail detail;
    final RewardDialogfragment dialog;

    RewardOptionBClickListener(ActivityNewTaskDetail detail, RewardDialogfragment dialog1) {
        this.detail = detail;
        this.dialog = dialog1;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // rewardType has to be set before requestReward, which reads it from the activity.
        detail.rewardType = "b";
        detail.requestReward(detail.taskId);
    }
}
