/*
 * Click handler that asks the given HeroRelationActivity to load its relation list again on every
 * click.
 */
package com.pelrodex.lol.hero.activity;

import android.view.View;

class HeroRelationRefreshListener implements View.OnClickListener {
    final HeroRelationActivity activity;

    HeroRelationRefreshListener(HeroRelationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadRelations();
    }
}
