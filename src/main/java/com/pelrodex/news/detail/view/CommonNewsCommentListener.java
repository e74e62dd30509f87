/*
 * Routes comment row actions on the news detail page to CommonNewsDetailActivity. Comment and
 * reply requests open its comment input panel, preloaded with the SendCommentInfo. User and
 * comment taps open the user center or the comment detail screen. Likes go to the news view model,
 * and image taps open the picture viewer.
 */
package com.pelrodex.news.detail.view;

import app.device.Analytics;

import com.pelrodex.base.UserSession;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.view.comment.CommentSendCallback;
import com.pelrodex.view.inputedit.entity.SendCommentInfo;

import java.util.ArrayList;

class CommonNewsCommentListener implements CommentSendCallback {
    CommonNewsDetailActivity activity;

    CommonNewsCommentListener(CommonNewsDetailActivity commonNewsDetailActivity) {
        this.activity = commonNewsDetailActivity;
    }

    @Override
    public void onSendComment(SendCommentInfo commentPostInfo) {
        activity.showCommentInput();
        // The panel is shown first and then given the info, so it opens already targeting the
        // chosen comment.
        activity.commentInputPanel.setCommentInfo(commentPostInfo);
    }

    @Override
    public void onInputText(String userId) {
        activity.openUserCenter(userId);
    }

    @Override
    public void onTextChanged(String commentId) {
        // Opens comment detail for commentId, scoped by the activity's gameAlias.
        CommentDetailActivity.start(activity, commentId, activity.gameAlias);
    }

    @Override
    public void onSendReply(SendCommentInfo commentPostInfo) {
        // Only the reply path logs an analytics event, before opening the input.
        Analytics.onEvent(activity, "b_zx_detail_pages_publish_comment");
        activity.showCommentInput();
        activity.commentInputPanel.setCommentInfo(commentPostInfo);
    }

    @Override
    public void onSubmitWithTarget(String commentId, String type, String nickname) {
        // A logged-out like routes to login and sends nothing to the view model.
        if (!UserSession.getInstance().isLoggedIn()) {
            RouterUtil.navigate(activity, RouterConfig.routerHostUser, "/login");
        } else {
            // Here the like is passed only to the view model; no event is posted.
            activity.newsDetailViewModel.commentUpAction(commentId, activity.gameAlias);
        }
    }

    @Override
    public void onImagesChanged(ArrayList<String> imageList, int index) {
        ImageDetailActivity.startWithPicList(activity, imageList, index);
    }
}
