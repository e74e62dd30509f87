/*
 * Click handler that asks the task center activity to refresh its tasks when the view it is set on
 * is tapped.
 */
package com.pelrodex.activitys.activitytaskcenter;

import android.view.View;

class TaskCenterActionListener implements View.OnClickListener {
    final ActivityTaskCenter center;

    TaskCenterActionListener(ActivityTaskCenter centerListener) {
        center = centerListener;
    }

    @Override
    public void onClick(View view) {
        center.refreshTasks();
    }
}
