/*
 * Click handler with an empty onClick; setting it makes a click have no effect. The task detail
 * reference is only stored.
 */
package com.pelrodex.home.main.activity.fragments.fragmentme.usertask.activitydetail;

import android.view.View;

/**
 * 空方法点击
 */

class EmptyClickListener implements View.OnClickListener {
    EmptyClickListener(ActivityNewTaskDetail taskDetail) {
        this.taskDetail = taskDetail;
    }

    final ActivityNewTaskDetail taskDetail;

    @Override
    public void onClick(View v) {

    }
}
