/*
 * Appends a loadMore page to the controller's comment list and reports through onFilterUpdated
 * whether anything was added. A null result or an empty page reports false and leaves the cursor
 * where it was.
 */
package com.pelrodex.zzq.chess.control;

import com.evvenix.net.Result;
import com.pelrodex.view.comment.entity.CommentDetailBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class LoadMoreCommentSuccessConsumer implements Consumer<Result<List<CommentDetailBean>>> {
    final ChessCommentController controller;

    LoadMoreCommentSuccessConsumer(ChessCommentController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Result<List<CommentDetailBean>> result) throws Exception {
        if (result == null) {
            if (this.controller.listener != null) {
                this.controller.listener.onFilterUpdated(false);
            }

        } else {
            List<CommentDetailBean> loaded = result.getData();
            if (loaded != null && !loaded.isEmpty()) {
                // The cursor moves to the page's last id before the page is appended; a page
                // ending with id X makes the next loadMore send X as its cursor.
                CommentDetailBean lastComment = loaded.get(loaded.size() - 1);
                if (lastComment != null) {
                    this.controller.lastCommentId = lastComment.getId();
                }

                // addAll grows the held list in place, so comments must already be a non-null list
                // from an earlier reload or refresh.
                this.controller.comments.addAll(loaded);
                if (this.controller.listener != null) {
                    this.controller.listener.onFilterUpdated(true);
                }

            } else {
                if (this.controller.listener != null) {
                    this.controller.listener.onFilterUpdated(false);
                }

            }
        }
    }
}
