package com.pelrodex.zzq.chess.control;

import io.reactivex.functions.Consumer;

class ChessDetailLoadErrorConsumer implements Consumer<Throwable> {
    final boolean notifyOnEmpty;
    final ChessListPresenter controller;

    ChessDetailLoadErrorConsumer(ChessListPresenter controller, boolean notifyOnEmpty) {
        this.controller = controller;
        this.notifyOnEmpty = notifyOnEmpty;
    }

    @Override
    public void accept(Throwable error) throws Exception {
        // allDetails is left unchanged. onReset is called only when notifyOnEmpty is set and a
        // listener exists.
        if (this.notifyOnEmpty && this.controller.resultListener != null) {
            this.controller.resultListener.onReset();
        }

    }
}
