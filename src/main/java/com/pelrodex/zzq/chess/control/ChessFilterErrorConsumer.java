/*
 * On a failed filter request, calls loadFilters(true), the same call ChessFilterSuccessConsumer
 * makes when the response lacks usable lists.
 */
package com.pelrodex.zzq.chess.control;

import io.reactivex.functions.Consumer;

class ChessFilterErrorConsumer implements Consumer<Throwable> {
    final ChessListPresenter controller;

    ChessFilterErrorConsumer(ChessListPresenter controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Throwable error) throws Exception {
        this.controller.loadFilters(true);
    }
}
