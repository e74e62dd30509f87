/*
 * On a failed detail request, calls loadChessList(true) on ChessListPresenter, the same call the
 * success consumer makes for a null or empty result.
 */
package com.pelrodex.zzq.chess.control;

import io.reactivex.functions.Consumer;

class ChessDetailErrorConsumer implements Consumer<Throwable> {
    final ChessListPresenter controller;

    ChessDetailErrorConsumer(ChessListPresenter controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Throwable error) throws Exception {
        this.controller.loadChessList(true);
    }
}
