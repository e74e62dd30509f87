/*
 * Routes comment list actions from CommentListAdapter to the comment fragment. Item and child
 * clicks open the detail or image views, likes go to likeComment, content clicks go to the
 * fragment's callback, and user clicks navigate to the user center through the router.
 */
package com.pelrodex.lol.match.fragment;

import android.os.Bundle;

import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.lol.match.adpter.CommentListAdapter;
import com.pelrodex.lol.match.entity.CommentBean;

/**
 * 评论列表点击事件
 */
class CommentAdapterListener implements CommentListAdapter.CommentActionListener {
    final MatchCommentFragment commentFragment;

    CommentAdapterListener(MatchCommentFragment commentFragment) {
        this.commentFragment = commentFragment;
    }

    @Override
    public void onCommentItemClick(int adapterPos) {
        commentFragment.openCommentDetail(adapterPos);
    }

    @Override
    public void onChildCommentClick(int adapterPos, int childAdapterPos) {
        commentFragment.openImageList(adapterPos, childAdapterPos);
    }

    @Override
    public void onCommentContentClick(CommentBean commentBean) {
        // This goes through the fragment's callback field, so that callback must be set before
        // comment content can be clicked.
        commentFragment.callback.showComment(commentBean);
    }

    @Override
    public void onCommentLikeClick(CommentBean item, int adapterPos) {
        commentFragment.likeComment(item, adapterPos);
    }

    @Override
    public void onUserClick(String userId) {
        // The user id travels under the key user_id to the /userCenter path on the user router
        // host.
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        RouterUtil.navigate(commentFragment.getActivity(), RouterConfig.routerHostUser, "/userCenter", bundle);
    }
}
