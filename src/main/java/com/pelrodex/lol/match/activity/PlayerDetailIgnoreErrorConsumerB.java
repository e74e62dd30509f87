/*
 * Error consumer for the player detail screen. It accepts any throwable and does nothing with it.
 */
package com.pelrodex.lol.match.activity;

import io.reactivex.functions.Consumer;

class PlayerDetailIgnoreErrorConsumerB implements Consumer<Throwable> {
    final MatchPlayerDetailActivity activity;

    PlayerDetailIgnoreErrorConsumerB(MatchPlayerDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void accept(Throwable throwable) throws Exception {

    }
}
