/*
 * Applies a freshly loaded comment list: it resets the no-more-data flag, ends the refresh, clears
 * any state view and hands the list to the fragment.
 */
package com.pelrodex.lol.match.fragment;

import com.pelrodex.lol.match.entity.CommentBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class CommentListConsumer implements Consumer<List<CommentBean>> {
    final MatchCommentFragment commentFragment;

    CommentListConsumer(MatchCommentFragment commentFragment) {
        this.commentFragment = commentFragment;
    }

    @Override
    public void accept(List<CommentBean> commentBeans) throws Exception {
        // 关闭加载更多
        commentFragment.refreshLayout.setNoMoreData(false);
        // 关闭刷新
        commentFragment.refreshLayout.finishRefresh();
        commentFragment.statusView.removeStateViews();
        // setComments receives the list as delivered, including an empty one, because no emptiness
        // check happens here.
        commentFragment.setComments(commentBeans);
    }
}
