/*
 * Timer tick handler for the match detail screen. It applies the pair of values stored at
 * construction through updateVoteState, then disposes playTimerDisposable. The two ints are passed
 * through unchanged.
 */
package com.pelrodex.lol.match.activity;

import io.reactivex.functions.Consumer;

class MatchDetailDelayConsumer implements Consumer<Long> {
    final MatchDetailActivity activity;

    final int firstArg;

    final int secondArg;

    MatchDetailDelayConsumer(MatchDetailActivity activity,
                             int firstArg,
                             int secondArg) {
        this.activity = activity;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public void accept(Long aLong) throws Exception {
        // Run the action, then dispose playTimerDisposable so the timer triggers it only once.
        activity.updateVoteState(firstArg, secondArg);
        activity.playTimerDisposable.dispose();
    }
}
