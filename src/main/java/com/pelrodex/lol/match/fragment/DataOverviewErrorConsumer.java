package com.pelrodex.lol.match.fragment;

import io.reactivex.functions.Consumer;

/**
 * Any failure loading the overview switches the fragment to its error state.
 */
class DataOverviewErrorConsumer implements Consumer<Throwable> {

    final MatchDataOverViewFragment fragment;

    DataOverviewErrorConsumer(MatchDataOverViewFragment matchDataOverViewFragment) {
        this.fragment = matchDataOverViewFragment;
    }

    @Override
    public void accept(Throwable th) throws Exception {
        this.fragment.showError();
    }
}
