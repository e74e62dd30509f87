/*
 * Receives a failed praise request and does nothing with it, so no controller field changes and
 * the listener is not called.
 */
package com.pelrodex.zzq.chess.control;

import io.reactivex.functions.Consumer;

class PraiseCommentErrorConsumer implements Consumer<Throwable> {
    final ChessCommentController controller;

    PraiseCommentErrorConsumer(ChessCommentController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Throwable error) throws Exception {
    }
}
