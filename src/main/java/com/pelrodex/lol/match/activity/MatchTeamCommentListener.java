/*
 * Handles comment submission from the emoji input on the team page: a logged-in user goes through
 * the user service's evaluation check, which is handed a CommentSendListener that sends the
 * comment, while a guest is sent to the login page.
 */
package com.pelrodex.lol.match.activity;

import com.pelrodex.base.UserSession;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.router.component.IUserService;
import com.pelrodex.router.component.RouterRegister;
import com.pelrodex.view.emoji.EmojiSendCallback;
import com.pelrodex.view.inputedit.entity.SendCommentInfo;

class MatchTeamCommentListener implements EmojiSendCallback {
    final MatchTeamActivity activity;

    MatchTeamCommentListener(MatchTeamActivity activity) {
        this.activity = activity;
    }

    /**
     * Plain text submission does nothing here; only onCommentSubmit sends a comment.
     */
    @Override
    public void onTextSubmit(String text) {

    }

    @Override
    public void onCommentSubmit(SendCommentInfo commentInfo) {
        if (UserSession.getInstance().isLoggedIn()) {
            Object userService = RouterRegister.getInstance()
                    .getService(IUserService.class.getSimpleName());
            // If the user service is not registered, or the check throws, the comment is dropped
            // and the exception is only printed.
            if (userService != null) {
                try {
                    ((IUserService) userService).checkEvaluation(activity, activity.getSupportFragmentManager(),
                            new CommentSendListener(this, commentInfo));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        } else {
            RouterUtil.navigate(activity, RouterConfig.routerHostUser, "/login");
        }
    }
}
