/*
 * Receives the praise response and ignores it, leaving the controller's fields and the listener
 * untouched, so nothing is reloaded after a praise.
 */
package com.pelrodex.zzq.chess.control;

import com.evvenix.net.Result;
import com.pelrodex.router.entity.BooleanBean;

import io.reactivex.functions.Consumer;

class PraiseCommentSuccessConsumer implements Consumer<Result<BooleanBean>> {
    final ChessCommentController controller;

    PraiseCommentSuccessConsumer(ChessCommentController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Result<BooleanBean> result) throws Exception {
    }
}
