/*
 * Routes comment-area callbacks from the topic detail screen to the activity's input panel, its
 * comment view model or router pages. Each handler reads the activity's fields (gameAlias,
 * topicId, inputPanel, commentViewModel) when it runs, so the activity must have set them before
 * these callbacks fire. Only onSubmitWithTarget checks login first. The navigation handlers pass
 * their ids to the target page in a Bundle.
 */
package com.pelrodex.moments.detail.view;

import android.os.Bundle;

import com.pelrodex.base.UserSession;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.common.listener.EventDispatcher;
import com.pelrodex.view.comment.CommentSendCallback;
import com.pelrodex.view.inputedit.entity.SendCommentInfo;

import java.util.ArrayList;

class CommentActionListener implements CommentSendCallback {

    final TopicDetaiActivity activity;

    CommentActionListener(TopicDetaiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendComment(SendCommentInfo info) {
        // onSendComment and onSendReply run the same two steps in the same order: show the panel,
        // then hand it the info. Whether the text is a comment or a reply travels inside info.
        activity.showInputPanel();
        activity.inputPanel.setCommentInfo(info);
    }

    @Override
    public void onSendReply(SendCommentInfo info) {
        activity.showInputPanel();
        activity.inputPanel.setCommentInfo(info);
    }

    @Override
    public void onSubmitWithTarget(String commentId, String text, String nickName) {
        // A logged-out user is sent to the user host's /login route, and commentUpAction is not
        // called.
        if (!UserSession.getInstance().isLoggedIn()) {
            RouterUtil.navigate(activity, RouterConfig.routerHostUser,
                    "/login");
            return;
        }
        activity.commentViewModel.commentUpAction(commentId, activity.gameAlias);
    }

    @Override
    public void onTextChanged(String commentId) {
        // Registers the activity with the shared EventDispatcher before it opens the comment
        // detail page, which gets the comment id and the activity's game alias.
        EventDispatcher.getInstance().addListener(activity);
        Bundle bundle = new Bundle();
        bundle.putString("comment_id", commentId);
        bundle.putString("game_alias", activity.gameAlias);
        RouterUtil.navigate(activity, RouterConfig.routerHostNews,
                "/commentDetail", bundle);
    }

    @Override
    public void onInputText(String uid) {
        // Opens the user center for uid with no login check.
        Bundle bundle = new Bundle();
        bundle.putString("user_id", uid);
        RouterUtil.navigate(activity, RouterConfig.routerHostUser,
                "/userCenter", bundle);
    }

    @Override
    public void onImagesChanged(ArrayList<String> picUrls, int index) {
        Bundle bundle = new Bundle();
        // The whole URL list goes along with the tapped index under pic_current_position, plus the
        // activity's game alias and topic id.
        bundle.putStringArrayList("pic_list", picUrls);
        bundle.putInt("pic_current_position", index);
        bundle.putString("game_alias", activity.gameAlias);
        bundle.putString("topic_id", activity.topicId);
        RouterUtil.navigate(activity, RouterConfig.routerHostNews,
                "/imageListDetail", bundle);
    }
}
