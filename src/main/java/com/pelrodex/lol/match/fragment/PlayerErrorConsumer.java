/*
 * Shows the default failure view on the player info fragment's status view when the player detail
 * request fails; the error itself is discarded.
 */
package com.pelrodex.lol.match.fragment;

import io.reactivex.functions.Consumer;

class PlayerErrorConsumer implements Consumer<Throwable> {
    final MatchPlayerInfoFragment playerInfoFragment;

    PlayerErrorConsumer(MatchPlayerInfoFragment matchPlayerInfoFragment) {
        this.playerInfoFragment = matchPlayerInfoFragment;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        playerInfoFragment.statusView.showFailedDefault();
    }
}
