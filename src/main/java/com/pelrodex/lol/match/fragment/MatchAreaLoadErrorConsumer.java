/*
 * Error handler for the overview fragment's data loads: any throwable, whatever its type, switches
 * the fragment to its error state through showError().
 */
package com.pelrodex.lol.match.fragment;

import io.reactivex.functions.Consumer;

class MatchAreaLoadErrorConsumer implements Consumer<Throwable> {

    private final MatchDataOverViewFragment fragment;

    MatchAreaLoadErrorConsumer(MatchDataOverViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        fragment.showError();
    }
}
