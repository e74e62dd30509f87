/*
 * Any error, network or otherwise, switches the activity's status view to the failed state.
 */
package com.pelrodex.user.mine.activity;

import io.reactivex.functions.Consumer;

class GameCardListErrorConsumer implements Consumer<Throwable> {
    final GameCardListActivity activity;

    GameCardListErrorConsumer(final GameCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(final Throwable e) throws Exception {
        activity.statusView.showFailed();
    }
}
