/*
 * Handles a failed request by printing its stack trace.
 */
package com.pelrodex.home.main.activity.fragments.fragmentme.usertask;

import io.reactivex.functions.Consumer;

class CoinErrorConsumer implements Consumer<Throwable> {

    final ActivityUserTask activity;

    CoinErrorConsumer(ActivityUserTask activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {

        throwable.printStackTrace();

        // Only with an empty adapter does the status view show its default failure, so items
        // already listed stay on screen.
        if (activity.adapter.getItemCount() == 0) {
            activity.loadStatusView.showFailedDefault();
        }
    }
}
