/*
 * Error consumer for the rune data load. Any throwable switches the load status view to its
 * default failure state, and the error itself is not inspected.
 */
package com.pelrodex.lol.match.activity;

import io.reactivex.functions.Consumer;

/**
 * 符文数据接口异常，tip
 */
class MatchRuneLoadErrorConsumer implements Consumer<Throwable> {

    final MatchRuneDetailActivity activity;

    MatchRuneLoadErrorConsumer(MatchRuneDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) {
        activity.loadStatusView.showFailedDefault();
    }
}
