/*
 * Receives a page of comments from a load-more request, ends the load-more animation and passes
 * the whole Result to the fragment's handleCommentResult.
 */
package com.pelrodex.lol.match.fragment;

import com.evvenix.net.Result;
import com.pelrodex.lol.match.entity.CommentBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class CommentResultConsumer implements Consumer<Result<List<CommentBean>>> {
    final MatchCommentFragment commentFragment;

    CommentResultConsumer(MatchCommentFragment commentFragment) {
        this.commentFragment = commentFragment;
    }

    /**
     * The Result wrapper is passed on unopened, so null data or a failed status is left for
     * handleCommentResult to deal with.
     */
    @Override
    public void accept(Result<List<CommentBean>> listResult) throws Exception {
        // 关闭加载
        commentFragment.refreshLayout.finishLoadMore();
        // finishLoadMore runs before dealCommentList, so it happens even if handling the result
        // throws.
        commentFragment.handleCommentResult(listResult);
    }
}
