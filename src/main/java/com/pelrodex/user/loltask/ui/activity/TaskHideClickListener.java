/*
 * Click handler that sets the activity's rewardDialogView to GONE on each tap, hiding it and
 * removing it from layout.
 */
package com.pelrodex.user.loltask.ui.activity;

import android.view.View;

class TaskHideClickListener implements View.OnClickListener {
    final UserTaskActivity activity;

    TaskHideClickListener(UserTaskActivity userTaskActivity) {
        this.activity = userTaskActivity;
    }

    @Override
    public void onClick(View view) {
        activity.rewardDialogView.setVisibility(View.GONE);
    }
}
