/*
 * Switches the user task title bar as the page scrolls past half the header height. It shows
 * either a transparent bar with a white title and back icon, or a white bar with dark ones.
 */
package com.pelrodex.user.task;

import android.support.v4.widget.NestedScrollView;

import com.pelrodex.user.R;

class UserTaskScrollListener implements NestedScrollView.OnScrollChangeListener {
    final UserTaskActivity activity;

    UserTaskScrollListener(UserTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // With headerHeight 300, scrollY 151 gives the white bar, while scrollY 150 keeps it
        // transparent.
        if (scrollY > activity.headerHeight / 2) {
            activity.iv_back.setImageResource(R.drawable.back_ic);
            activity.tv_title.setTextColor(activity.getResources().getColor(R.color.t_14));
            activity.mTopLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
        } else {
            activity.iv_back.setImageResource(R.drawable.activity_back_white);
            activity.tv_title.setTextColor(activity.getResources().getColor(R.color.white));
            activity.mTopLayout.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        }
    }
}
