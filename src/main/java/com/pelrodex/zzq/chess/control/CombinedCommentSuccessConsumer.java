/*
 * Receives the Boolean from CommentCombiner after a refresh, moves the paging cursor to the last
 * plain comment and passes the flag to onListLoaded.
 */
package com.pelrodex.zzq.chess.control;

import com.pelrodex.view.comment.entity.CommentDetailBean;

import io.reactivex.functions.Consumer;

class CombinedCommentSuccessConsumer implements Consumer<Boolean> {
    final ChessCommentController controller;

    CombinedCommentSuccessConsumer(ChessCommentController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Boolean hasData) throws Exception {
        // The cursor advances only from plain comments; when only hot comments arrived,
        // lastCommentId stays at the empty string refresh set.
        if (hasData && this.controller.comments != null && !this.controller.comments.isEmpty()) {
            CommentDetailBean lastComment = this.controller.comments.get(this.controller.comments.size() - 1);
            if (lastComment != null) {
                this.controller.lastCommentId = lastComment.getId();
            }
        }

        if (this.controller.listener == null) {
            return;
        }

        this.controller.listener.onListLoaded(hasData);
    }
}
