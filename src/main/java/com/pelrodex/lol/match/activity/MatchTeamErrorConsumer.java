package com.pelrodex.lol.match.activity;

import io.reactivex.functions.Consumer;

/**
 * Error handler that ignores the throwable, so a stream it is attached to fails without changing
 * the screen.
 */
class MatchTeamErrorConsumer implements Consumer<Throwable> {


    final MatchTeamActivity activity;

    MatchTeamErrorConsumer(MatchTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {

    }
}
