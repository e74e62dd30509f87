/*
 * If either of the zipped refresh requests fails, reports onListLoaded(false) to the listener;
 * without a listener the error is dropped, and the stored lists stay as they were.
 */
package com.pelrodex.zzq.chess.control;

import io.reactivex.functions.Consumer;

class CombinedCommentErrorConsumer implements Consumer<Throwable> {
    final ChessCommentController controller;

    CombinedCommentErrorConsumer(ChessCommentController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Throwable error) throws Exception {
        if (this.controller.listener == null) {
            return;
        }

        this.controller.listener.onListLoaded(false);
    }
}
