/*
 * Forwards clicks on the user task screen's back icon to the activity's onBackClick. The
 * debouncing base class drops rapid repeat clicks.
 */
package com.pelrodex.user.task;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UserTaskBackClickListener extends DebouncingOnClickListener {
    final UserTaskActivity activity;

    final UserTaskActivity_ViewBinding binding;

    UserTaskBackClickListener(UserTaskActivity_ViewBinding binding, UserTaskActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onBackClick();
    }
}
