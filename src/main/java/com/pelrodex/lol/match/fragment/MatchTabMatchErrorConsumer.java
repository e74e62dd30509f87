/*
 * Error handler for the match tab that discards the throwable and changes no view state.
 */
package com.pelrodex.lol.match.fragment;

import io.reactivex.functions.Consumer;

class MatchTabMatchErrorConsumer implements Consumer<Throwable> {
    final MatchTabMatchFragment fragment;

    MatchTabMatchErrorConsumer(MatchTabMatchFragment matchtabmatchfragment) {
        fragment = matchtabmatchfragment;
    }

    public void accept(Throwable throwable) {
    }
}
