/*
 * When a loadMore request fails, calls showLoading on the listener if one is set; the cursor and
 * the comment list are unchanged, so a retry asks for the same page.
 */
package com.pelrodex.zzq.chess.control;

import io.reactivex.functions.Consumer;

class LoadMoreCommentErrorConsumer implements Consumer<Throwable> {
    final ChessCommentController controller;

    LoadMoreCommentErrorConsumer(ChessCommentController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Throwable error) throws Exception {
        if (this.controller.listener != null) {
            this.controller.listener.showLoading();
        }

    }
}
