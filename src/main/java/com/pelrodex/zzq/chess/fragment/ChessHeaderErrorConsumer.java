/*
 * Error callback for ChessHeaderFragment requests; accept does nothing with the throwable, so a
 * failed request leaves the header as it was.
 */
package com.pelrodex.zzq.chess.fragment;

import io.reactivex.functions.Consumer;

class ChessHeaderErrorConsumer implements Consumer<Throwable> {
    final ChessHeaderFragment fragment;

    ChessHeaderErrorConsumer(ChessHeaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}
