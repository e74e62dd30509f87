/*
 * Error callback for sorting the player list: a failure only closes the loading dialog and does
 * not touch either adapter.
 */
package com.pelrodex.lol.match.fragment;

import io.reactivex.functions.Consumer;

class PlayerSortErrorConsumer implements Consumer<Throwable> {
    final MatchTabPlayerFragment fragment;

    PlayerSortErrorConsumer(MatchTabPlayerFragment matchTabPlayerFragment) {
        this.fragment = matchTabPlayerFragment;
    }

    @Override
    public void accept(Throwable th) throws Exception {
        this.fragment.loadingDialog.dismiss();
    }
}
