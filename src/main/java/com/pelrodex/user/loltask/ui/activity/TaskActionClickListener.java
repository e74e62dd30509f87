/*
 * Click handler that calls the activity's refreshTasks on each tap, whichever view was clicked.
 */
package com.pelrodex.user.loltask.ui.activity;

import android.view.View;

class TaskActionClickListener implements View.OnClickListener {
    final UserTaskActivity activity;

    TaskActionClickListener(UserTaskActivity userTaskActivity) {
        this.activity = userTaskActivity;
    }

    @Override
    public void onClick(View view) {
        activity.refreshTasks();
    }
}
