/*
 * Marks the plain comment request of a reload as finished with 10001, stores its data and calls
 * dispatchResult, which reports once the hot comment request has also ended.
 */
package com.pelrodex.zzq.chess.control;

import com.evvenix.net.Result;
import com.pelrodex.view.comment.entity.CommentDetailBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class CommentListSuccessConsumer implements Consumer<Result<List<CommentDetailBean>>> {
    final ChessCommentController controller;

    CommentListSuccessConsumer(ChessCommentController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Result<List<CommentDetailBean>> result) throws Exception {
        this.controller.commentStatus = 10001;
        // A null result keeps the previous comments; otherwise its data replaces them, even when
        // that data is null or empty.
        if (result != null) {
            this.controller.comments = result.getData();
        }

        this.controller.dispatchResult();
    }
}
