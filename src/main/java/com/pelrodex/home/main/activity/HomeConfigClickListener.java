/*
 * Selects the home tab that owns the given config, finding its position in the activity's tab
 * config list.
 */
package com.pelrodex.home.main.activity;

import android.view.View;

class HomeConfigClickListener implements View.OnClickListener {

    final HomeActivity activity;

    final HomeActivity.BeanHomeConfig config;

    HomeConfigClickListener(HomeActivity activity, HomeActivity.BeanHomeConfig config) {
        this.activity = activity;
        this.config = config;
    }

    @Override
    public void onClick(View v) {
        // indexOf returns -1 when the config is not in the list, and selectTab receives that value
        // unchanged.
        activity.selectTab(activity.tabConfigs.indexOf(config));
    }

}
