/*
 * After a comment is posted, reports onDataUpdated(true), then calls refresh so that the first
 * page and the hot comments are fetched again.
 */
package com.pelrodex.zzq.chess.control;

import com.evvenix.net.Result;
import com.pelrodex.router.entity.BooleanBean;

import io.reactivex.functions.Consumer;

class SendCommentSuccessConsumer implements Consumer<Result<BooleanBean>> {
    final ChessCommentController controller;

    SendCommentSuccessConsumer(ChessCommentController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Result<BooleanBean> result) throws Exception {
        if (this.controller.listener != null) {
            this.controller.listener.onDataUpdated(true);
        }

        // refresh runs even when no listener is set, so the controller's lists are still reloaded.
        this.controller.refresh();
    }
}
