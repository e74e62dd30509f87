package com.pelrodex.lol.match.fragment;

import io.reactivex.functions.Consumer;

/**
 * A failure loading the overview or a round switches the fragment to its error state, unless the
 * user has already left the tab that asked (0 is the overview, 1 to 5 the rounds).
 */
class DataOverviewErrorConsumer implements Consumer<Throwable> {

    final MatchDataOverViewFragment fragment;
    final int tabIndex;

    DataOverviewErrorConsumer(MatchDataOverViewFragment matchDataOverViewFragment, int i) {
        this.fragment = matchDataOverViewFragment;
        this.tabIndex = i;
    }

    @Override
    public void accept(Throwable th) throws Exception {
        if (this.fragment.selected == this.tabIndex) {
            this.fragment.showError();
        }
    }
}
