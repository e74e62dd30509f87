/*
 * On a refresh error, the throwable is ignored and loadChessDetails is called anyway. This is the
 * same next step the label consumer takes on success.
 */
package com.pelrodex.zzq.plan.activity;

import io.reactivex.functions.Consumer;

class SmartBoardRefreshErrorConsumer implements Consumer<Throwable> {
    final SmartBoardActivity activity;

    SmartBoardRefreshErrorConsumer(SmartBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.loadChessDetails();
    }
}
