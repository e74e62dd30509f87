/*
 * Marks the plain comment request of a reload as failed with status 10002, then calls
 * dispatchResult, which reports if the hot comment request has also finished.
 */
package com.pelrodex.zzq.chess.control;

import io.reactivex.functions.Consumer;

class CommentListErrorConsumer implements Consumer<Throwable> {
    final ChessCommentController controller;

    CommentListErrorConsumer(ChessCommentController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Throwable error) throws Exception {
        this.controller.commentStatus = 10002;
        this.controller.dispatchResult();
    }
}
