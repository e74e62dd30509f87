/*
 * Error-path twin of MatchDetailDelayConsumer. If the timer stream fails, it still applies the
 * stored pair through updateVoteState and disposes playTimerDisposable, so the vote state is
 * updated either way.
 */
package com.pelrodex.lol.match.activity;

import io.reactivex.functions.Consumer;

class MatchDetailErrorConsumer implements Consumer<Throwable> {
    final MatchDetailActivity activity;

    final int firstArg;

    final int secondArg;

    MatchDetailErrorConsumer(MatchDetailActivity activity,
                             int firstArg,
                             int secondArg) {
        this.activity = activity;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.updateVoteState(firstArg, secondArg);
        activity.playTimerDisposable.dispose();
    }
}
