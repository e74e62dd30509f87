/*
 * Click listener that calls the activity's refreshData on every click of whatever view it is
 * attached to.
 */
package com.pelrodex.home.main.activity.fragments.fragmentme.usertask;

import android.view.View;

class UserTaskClickListener implements View.OnClickListener {

     final ActivityUserTask activity;

    UserTaskClickListener(ActivityUserTask activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.refreshData();
    }
}
