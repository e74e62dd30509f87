/*
 * Reloads the hero list through the activity whenever the attached view is clicked.
 */
package com.pelrodex.lol.activitys.hero;

import android.view.View;

class HeroClickListener implements View.OnClickListener {

    final ActivityHero activity;

    HeroClickListener(ActivityHero activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadHeroes();
    }
}
