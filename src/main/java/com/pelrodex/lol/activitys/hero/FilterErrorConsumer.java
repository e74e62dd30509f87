/*
 * Reacts to a failed filter request by switching the activity's load status view to its failed
 * state.
 */
package com.pelrodex.lol.activitys.hero;

import io.reactivex.functions.Consumer;

class FilterErrorConsumer implements Consumer<Throwable> {

    final ActivityHero activity;

    FilterErrorConsumer(ActivityHero activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.loadStatusView.showFailed();
    }
}
