/*
 * Sends the comment widget's callbacks on the news detail screen back into NewsDetailActivity.
 * Sending a comment or a reply opens the activity's input view and gives it the SendCommentInfo.
 * The other callbacks open the user centre for a uuid, open the comment detail or image viewer, or
 * send a like through the activity's detailViewModel. That like is sent only when a user session
 * is logged in.
 */
package com.pelrodex.news.detail.view;

import app.device.Analytics;

import com.pelrodex.base.UserSession;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.view.comment.CommentSendCallback;
import com.pelrodex.view.inputedit.entity.SendCommentInfo;

import java.util.ArrayList;

class NewsDetailCommentListener implements CommentSendCallback {
    final NewsDetailActivity activity;

    NewsDetailCommentListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendComment(SendCommentInfo info) {
        Analytics.onEvent(activity, "b_zx_detail_pages_publish_comment");
        // The input view is shown first and then loaded with the info, so the editor that appears
        // already targets this comment.
        activity.showInputView();
        activity.inputEditView.setCommentInfo(info);
    }

    @Override
    public void onSendReply(SendCommentInfo info) {
        // Same as onSendComment except that no analytics event is logged for replies.
        activity.showInputView();
        activity.inputEditView.setCommentInfo(info);
    }

    @Override
    public void onInputText(String uuid) {
        activity.openUserCenter(uuid);
    }

    @Override
    public void onSubmitWithTarget(String commentId, String replyId, String name) {
        // A logged-out user is routed to the user host's login page and no like request is sent.
        if (!UserSession.getInstance().isLoggedIn()) {
            RouterUtil.navigate(activity, RouterConfig.routerHostUser, "/login");
            return;
        }
        // Only commentId and the activity's gameAlias reach the view model here.
        activity.detailViewModel.commentUpAction(commentId, activity.gameAlias);
    }

    @Override
    public void onTextChanged(String commentId) {
        CommentDetailActivity.start(activity, commentId, activity.gameAlias);
    }

    @Override
    public void onImagesChanged(ArrayList<String> imagePath, int currentIndex) {
        ImageDetailActivity.startWithPicList(activity, imagePath, currentIndex);
    }
}
