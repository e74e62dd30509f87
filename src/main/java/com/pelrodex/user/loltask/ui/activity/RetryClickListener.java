/*
 * Retry button handler that reloads the TaskBaseActivity's data, without showing a loading dialog
 * of its own.
 */
package com.pelrodex.user.loltask.ui.activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener{

    final TaskBaseActivity activity;

    RetryClickListener(TaskBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadData();
    }
}
