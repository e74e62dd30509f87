/*
 * Click handler for one reward option: it dismisses the reward dialog, records kind "a" on the
 * activity, then asks the activity to request the reward for its stored rewardAmount.
 */
package com.pelrodex.user.loltask.ui.activity;

import android.view.View;

import com.pelrodex.user.loltask.ui.RewardDialogfragment;

class RewardOptionAClickListener implements View.OnClickListener {
    final TaskBaseActivity activity;
    final RewardDialogfragment dialogFragment;

    RewardOptionAClickListener(TaskBaseActivity activity, RewardDialogfragment dialogFragment) {
        this.activity = activity;
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onClick(View v) {
        dialogFragment.dismiss();
        activity.rewardKind = "a";
        activity.requestReward(activity.rewardAmount);
    }
}
