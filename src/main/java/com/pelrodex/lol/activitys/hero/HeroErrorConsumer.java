/*
 * Reacts to a failed hero-list request by putting the activity's load status view into its failed
 * state.
 */
package com.pelrodex.lol.activitys.hero;

import io.reactivex.functions.Consumer;

class HeroErrorConsumer implements Consumer<Throwable> {

    final ActivityHero activity;

    HeroErrorConsumer(ActivityHero activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.loadStatusView.showFailed();
    }
}
