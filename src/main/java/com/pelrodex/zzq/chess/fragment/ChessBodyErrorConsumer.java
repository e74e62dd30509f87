/*
 * Error handler for a ChessBodyFragment request: any throwable, whatever its type, switches the
 * load status view to its failed state.
 */
package com.pelrodex.zzq.chess.fragment;

import io.reactivex.functions.Consumer;

class ChessBodyErrorConsumer implements Consumer<Throwable> {

    final ChessBodyFragment fragment;

    ChessBodyErrorConsumer(ChessBodyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        fragment.loadStatusView.showFailed();
    }
}
