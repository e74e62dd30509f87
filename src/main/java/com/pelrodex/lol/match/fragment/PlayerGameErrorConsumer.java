package com.pelrodex.lol.match.fragment;

import io.reactivex.functions.Consumer;

class PlayerGameErrorConsumer implements Consumer<Throwable> {
    final MatchPlayerGameFragment playerGameFragment;

    PlayerGameErrorConsumer(MatchPlayerGameFragment matchPlayerGameFragment) {
        this.playerGameFragment = matchPlayerGameFragment;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // finishRefresh is called here too, as on the success path, before the error view
        // shows.
        playerGameFragment.refreshLayout.finishRefresh();
        playerGameFragment.statusView.showFailedDefault();
    }
}
