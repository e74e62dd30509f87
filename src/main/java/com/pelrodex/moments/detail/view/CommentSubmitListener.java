/*
 * Handles comment submission from the emoji input view. For a logged-in user, the comment gets the
 * activity's game alias and then goes to the user service's checkEvaluation, together with a
 * CommentSendListener that does the actual send. A logged-out user is sent to login instead.
 */
package com.pelrodex.moments.detail.view;

import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.router.component.IUserService;
import com.pelrodex.router.component.RouterRegister;
import com.pelrodex.view.emoji.EmojiSendCallback;
import com.pelrodex.view.inputedit.entity.SendCommentInfo;

class CommentSubmitListener implements EmojiSendCallback {

    final TopicDetaiActivity activity;

    CommentSubmitListener(TopicDetaiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextSubmit(String url) {

    }

    @Override
    public void onCommentSubmit(SendCommentInfo commentEntity) {
        if (UserSession.getInstance().isLoggedIn()) {
            commentEntity.setGameAlias(activity.gameAlias);
            // The user service is looked up by the interface's simple name. If none is registered,
            // the comment is dropped with no message, and any exception from checkEvaluation is
            // only printed.
            Object userService = RouterRegister.getInstance().getService(IUserService.class.getSimpleName());
            if (userService != null) {
                try {
                    ((IUserService) userService).checkEvaluation(activity, activity.getSupportFragmentManager(), new CommentSendListener(this, commentEntity));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Starts login for a result with request code 1001; the comment entity is not stored
            // here.
            RouterUtil.startLoginForResult(activity, 1001);
        }
    }
}
