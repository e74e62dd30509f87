/*
 * Click handler for the other reward option: it dismisses the reward dialog, records kind "b" on
 * the activity, then asks the activity to request the reward for its stored rewardAmount.
 */
package com.pelrodex.user.loltask.ui.activity;

import android.view.View;

import com.pelrodex.user.loltask.ui.RewardDialogfragment;

class RewardOptionBClickListener implements View.OnClickListener {
    final TaskBaseActivity activity;
    final RewardDialogfragment dialogFragment;

    RewardOptionBClickListener(TaskBaseActivity activity, RewardDialogfragment dialogFragment) {
        this.activity = activity;
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onClick(View v) {
        dialogFragment.dismiss();
        activity.rewardKind = "b";
        activity.requestReward(activity.rewardAmount);
    }
}
