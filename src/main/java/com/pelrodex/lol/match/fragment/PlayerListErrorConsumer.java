/*
 * Error handler for the player list request: any throwable switches the player tab fragment's
 * status view to its default failed state.
 */
package com.pelrodex.lol.match.fragment;

import io.reactivex.functions.Consumer;

class PlayerListErrorConsumer implements Consumer<Throwable> {

    private final MatchTabPlayerFragment fragment;

    PlayerListErrorConsumer(MatchTabPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        fragment.statusView.showFailedDefault();
    }
}
