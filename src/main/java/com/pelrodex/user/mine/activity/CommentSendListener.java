/*
 * Comment-input callback for CommentRemindListActivity, bound to one row position. A comment
 * submit from a logged-in user goes through EvaluationTestManager.start with a CommentReplySender
 * built from this listener and the input. Without a login, the user is routed to the login page
 * instead. Plain text submits do nothing.
 */
package com.pelrodex.user.mine.activity;

import android.support.v4.app.FragmentActivity;

import com.pelrodex.base.UserSession;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.user.evaluation.manager.EvaluationTestManager;
import com.pelrodex.view.emoji.EmojiSendCallback;
import com.pelrodex.view.inputedit.entity.SendCommentInfo;

class CommentSendListener implements EmojiSendCallback {
    final CommentRemindListActivity activity;
    final int position;

    CommentSendListener(CommentRemindListActivity activity, int i) {
        this.activity = activity;
        this.position = i;
    }

    @Override
    public void onCommentSubmit(SendCommentInfo sendCommentInfo) {
        if (UserSession.getInstance().isLoggedIn()) {
            FragmentActivity fragmentActivity = activity;
            EvaluationTestManager.getInstance().start(fragmentActivity, fragmentActivity.getSupportFragmentManager(), new CommentReplySender(CommentSendListener.this, sendCommentInfo));
        } else {
            RouterUtil.navigate(activity, RouterConfig.routerHostUser, "/login");
        }
    }

    @Override
    public void onTextSubmit(String str) {
    }
}
