/*
 * Maps a failed options request to a status view: NetException shows the no-network state, and any
 * other error shows the generic retry state.
 */
package com.pelrodex.user.mine.activity;

import com.evvenix.net.exception.NetException;

import io.reactivex.functions.Consumer;

class ReportOptionErrorConsumer implements Consumer<Throwable> {
    final ReportDetailActivity activity;

    ReportOptionErrorConsumer(final ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(final Throwable e) throws Exception {
        if (e instanceof NetException) {
            activity.loadStatusHelper.showNoNet();
        } else {
            activity.loadStatusHelper.showDefaultRetry();
        }
    }

}
