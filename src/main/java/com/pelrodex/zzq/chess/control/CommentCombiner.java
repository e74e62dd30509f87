/*
 * Merges the zipped comment and hot comment responses of a refresh into ChessCommentController and
 * returns whether either list had entries. It writes comments, hotComments and totalSize directly,
 * so the controller already holds the new data when CombinedCommentSuccessConsumer runs.
 */
package com.pelrodex.zzq.chess.control;

import com.evvenix.net.Result;
import com.pelrodex.view.comment.entity.CommentDetailBean;
import com.pelrodex.zzq.chess.entity.ChessHotCommentBean;

import io.reactivex.functions.BiFunction;

import java.util.List;

class CommentCombiner implements BiFunction<Result<List<CommentDetailBean>>, Result<ChessHotCommentBean>, Boolean> {
    final ChessCommentController controller;

    CommentCombiner(ChessCommentController controller) {
        this.controller = controller;
    }

    @Override
    public Boolean apply(Result<List<CommentDetailBean>> commentResult, Result<ChessHotCommentBean> hotResult) throws Exception {
        // Returns false at once only when both results are null.
        if (commentResult == null && hotResult == null) {
            return false;
        }

        List<CommentDetailBean> comments = commentResult.getData();
        ChessHotCommentBean hotBean = hotResult.getData();
        List<CommentDetailBean> hotList = null;
        List<CommentDetailBean> fetchedHotList = null;
        if (hotBean != null) {
            fetchedHotList = hotBean.getList();
            // When the hot data is null, totalSize keeps its previous value, so the threshold of
            // 10 below uses the old count.
            this.controller.totalSize = hotBean.getTotal_size();
        }

        // hot comments are dropped while the total size is below 10
        if (this.controller.totalSize < 10) {
            this.controller.hotComments = null;
        } else {
            hotList = fetchedHotList;
        }

        // Empty lists do not overwrite stored ones. For example, 0 new comments plus 12 hot
        // comments with a total size of 15 keeps the old comments, stores the hot list and returns
        // true.
        boolean hasData = false;
        if (comments != null && !comments.isEmpty()) {
            hasData = true;
            this.controller.comments = comments;
        }

        if (hotList != null && !hotList.isEmpty()) {
            hasData = true;
            this.controller.hotComments = hotList;
        }

        return hasData;
    }
}
