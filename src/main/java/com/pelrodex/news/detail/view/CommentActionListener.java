/*
 * Routes actions from the comment detail reply list to the activity: comment and reply both open
 * the input with the given info, one callback opens another comment detail, another likes a reply,
 * and the rest open a user page or the picture viewer.
 */
package com.pelrodex.news.detail.view;

import android.os.Bundle;

import com.pelrodex.base.UserSession;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.view.comment.CommentSendCallback;
import com.pelrodex.view.inputedit.entity.SendCommentInfo;

import java.util.ArrayList;

/**
 * Actions from the reply list of the comment detail screen: reply, like, open a user or the
 * pictures.
 */
class CommentActionListener implements CommentSendCallback {
    final CommentDetailActivity activity;

    CommentActionListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendComment(SendCommentInfo info) {
        activity.showInputView();
        activity.inputDialog.setCommentInfo(info);
    }

    @Override
    public void onSendReply(SendCommentInfo info) {
        // A reply goes the same way as a comment.
        onSendComment(info);
    }

    @Override
    public void onTextChanged(String commentId) {
        // Opens a new comment detail for commentId in the same game.
        CommentDetailActivity.start(activity, commentId, activity.gameAlias);
    }

    @Override
    public void onSubmitWithTarget(String replyId, String text, String nickName) {
        // Guests are sent to log in and nothing is liked.
        if (!UserSession.getInstance().isLoggedIn()) {
            RouterUtil.navigate(activity, RouterConfig.routerHostUser, "/login");
            return;
        }
        // Only replyId and the game alias are passed on.
        activity.detailViewModel.upAction(replyId, activity.gameAlias);
    }

    @Override
    public void onInputText(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        // The user id reaches the user center under the key "user_id".
        RouterUtil.navigate(activity, RouterConfig.routerHostUser, "/userCenter", bundle);
    }

    @Override
    public void onImagesChanged(ArrayList<String> images, int index) {
        ImageDetailActivity.startWithPicList(activity, images, index);
    }
}
