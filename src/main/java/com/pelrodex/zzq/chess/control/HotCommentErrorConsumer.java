/*
 * Marks the hot comment request of a reload as failed with status 10002 and calls dispatchResult,
 * which reports only once the comment status is also set.
 */
package com.pelrodex.zzq.chess.control;

import io.reactivex.functions.Consumer;

class HotCommentErrorConsumer implements Consumer<Throwable> {
    final ChessCommentController controller;

    HotCommentErrorConsumer(ChessCommentController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Throwable error) throws Exception {
        this.controller.hotCommentStatus = 10002;
        this.controller.dispatchResult();
    }
}
