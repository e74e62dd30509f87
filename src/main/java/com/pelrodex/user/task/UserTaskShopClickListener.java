/*
 * Forwards clicks on the rl_shop_center view to the activity's goNextShopActivity. The debouncing
 * base class drops rapid repeat clicks.
 */
package com.pelrodex.user.task;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UserTaskShopClickListener extends DebouncingOnClickListener {
    final UserTaskActivity activity;

    final UserTaskActivity_ViewBinding binding;

    UserTaskShopClickListener(UserTaskActivity_ViewBinding binding, UserTaskActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.goNextShopActivity();
    }
}
