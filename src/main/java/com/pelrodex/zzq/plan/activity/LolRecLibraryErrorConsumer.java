/*
 * On a list load error, finishes both the refresh and load-more indicators, then shows the
 * no-network state for a NetException or the default failure state for any other error.
 */
package com.pelrodex.zzq.plan.activity;

import com.evvenix.net.exception.NetException;

import io.reactivex.functions.Consumer;

class LolRecLibraryErrorConsumer implements Consumer<Throwable> {
    final LolRecLibraryActivity activity;

    LolRecLibraryErrorConsumer(LolRecLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Both finish calls run whichever request failed, so neither indicator is left running.
        activity.refreshLayout.finishRefresh();
        activity.refreshLayout.finishLoadMore();
        if (throwable instanceof NetException) {
            activity.statusView.displayNoNet();
        } else {
            activity.statusView.showFailedDefault();
        }
    }
}
