/*
 * Back-arrow listener that passes taps on to the activity's onBackPressed, so the arrow closes the
 * task detail the same way the system back key does.
 */
package com.pelrodex.home.main.activity.fragments.fragmentme.usertask.activitydetail;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ActivityNewTaskDetail activity;

    BackClickListener(ActivityNewTaskDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
