/*
 * Handles a failed relation request by switching the activity's status view to its default failure
 * state; the list itself is left as it was.
 */
package com.pelrodex.lol.hero.activity;

import io.reactivex.functions.Consumer;

class RelationErrorConsumer implements Consumer<Throwable> {
    final HeroRelationActivity activity;

    RelationErrorConsumer(HeroRelationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.statusView.showFailedDefault();
    }
}
