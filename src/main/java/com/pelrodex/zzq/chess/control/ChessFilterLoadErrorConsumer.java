/*
 * On a failed filter request with notifyOnEmpty set, runs applyFilter again with the quality, race
 * and occupation lists the presenter already holds; otherwise the error is ignored.
 */
package com.pelrodex.zzq.chess.control;

import io.reactivex.functions.Consumer;

class ChessFilterLoadErrorConsumer implements Consumer<Throwable> {
    final boolean notifyOnEmpty;
    final ChessListPresenter controller;

    ChessFilterLoadErrorConsumer(ChessListPresenter controller, boolean notifyOnEmpty) {
        this.controller = controller;
        this.notifyOnEmpty = notifyOnEmpty;
    }

    @Override
    public void accept(Throwable error) throws Exception {
        if (this.notifyOnEmpty) {
            this.controller.applyFilter();
        }

    }
}
