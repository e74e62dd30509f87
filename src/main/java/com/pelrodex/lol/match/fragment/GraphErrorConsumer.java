/*
 * Error callback of the graph request: every failure, whatever its cause, switches the graph
 * fragment to its retry state.
 */
package com.pelrodex.lol.match.fragment;

import io.reactivex.functions.Consumer;

class GraphErrorConsumer implements Consumer<Throwable> {
    final MatchGraphFragment fragment;

    GraphErrorConsumer(MatchGraphFragment matchGraphFragment) {
        this.fragment = matchGraphFragment;
    }

    @Override
    public void accept(Throwable th) throws Exception {
        this.fragment.showRetry();
    }
}
