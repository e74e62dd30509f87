/*
 * Routes comment-list row actions from CommentSendCallback back into CommentListActivity. Comment
 * and reply requests open the input and load it with the SendCommentInfo. User and image taps open
 * other screens. A like goes through the list view model and is then broadcast on EventBus. The
 * listener holds only the activity and reads its gameAlias, inputLayout and commentListViewModel
 * fields directly.
 */
package com.pelrodex.news.detail.view;

import android.os.Bundle;

import com.pelrodex.base.UserSession;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.view.comment.CommentSendCallback;
import com.pelrodex.view.comment.entity.PraiseCommentEvent;
import com.pelrodex.view.inputedit.entity.SendCommentInfo;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

class CommentListActionListener implements CommentSendCallback {
    CommentListActivity activity;

    CommentListActionListener(CommentListActivity commentListActivity) {
        this.activity = commentListActivity;
    }

    @Override
    public void onSendComment(SendCommentInfo commentPostInfo) {
        //显示输入框
        activity.showInputView();
        // The input view is shown before the info is set, and the info goes into the same
        // inputLayout field.
        activity.inputLayout.setCommentInfo(commentPostInfo);
    }

    @Override
    public void onInputText(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        // The user center is reached by router path, with the id stored in the bundle under the
        // "user_id" key.
        RouterUtil.navigate(activity, RouterConfig.routerHostUser, "/userCenter", bundle);
    }

    @Override
    public void onTextChanged(String commentId) {
        // Opens the comment detail screen for commentId, scoped by the activity's gameAlias.
        CommentDetailActivity.start(activity, commentId, activity.gameAlias);
    }

    @Override
    public void onSendReply(SendCommentInfo commentPostInfo) {
        activity.showInputView();
        activity.inputLayout.setCommentInfo(commentPostInfo);
    }

    @Override
    public void onSubmitWithTarget(String commentId, String type, String nickname) {
        // A logged-out user is sent to login, and no like is recorded or broadcast.
        if (!UserSession.getInstance().isLoggedIn()) {
            RouterUtil.navigate(activity, RouterConfig.routerHostUser, "/login");
        } else {
            activity.commentListViewModel.upAction(commentId, activity.gameAlias);
            PraiseCommentEvent event = new PraiseCommentEvent();
            // The event carries this activity's class name as its tag, with praise set to true and
            // the liked comment id.
            event.setEventTag(CommentListActivity.class.getName());
            event.setPraise(true);
            event.setCommentId(commentId);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onImagesChanged(ArrayList<String> imageList, int index) {
        // index selects which image in imageList the viewer starts on.
        ImageDetailActivity.startWithPicList(activity, imageList, index);
    }
}
