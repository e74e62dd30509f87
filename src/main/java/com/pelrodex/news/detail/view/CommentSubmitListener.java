/*
 * Handles a comment submitted from the emoji input. For a logged-in user, the comment is stored on
 * the activity and run through the user service's evaluation check. That check's
 * SendCommentCallback later sends the stored info. A logged-out user is sent to login instead.
 */
package com.pelrodex.news.detail.view;

import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.router.component.IUserService;
import com.pelrodex.router.component.RouterRegister;
import com.pelrodex.view.emoji.EmojiSendCallback;
import com.pelrodex.view.inputedit.entity.SendCommentInfo;

class CommentSubmitListener implements EmojiSendCallback {
    final NewsDetailActivity activity;

    CommentSubmitListener(NewsDetailActivity newsDetailActivity) {
        this.activity = newsDetailActivity;
    }

    @Override
    public void onCommentSubmit(SendCommentInfo info) {
        if (UserSession.getInstance().isLoggedIn()) {
            // This is stored before the check because SendCommentCallback reads activity.sendInfo
            // later rather than receiving the info as an argument.
            this.activity.sendInfo = info;
            Object userService = RouterRegister.getInstance().getService(IUserService.class.getSimpleName());
            // If no service is registered under the IUserService simple name, the info stays
            // stored but no send is started.
            if (userService != null) {
                try {
                    ((IUserService) userService).checkEvaluation(this.activity, this.activity.getSupportFragmentManager(), new SendCommentCallback(this));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            return;
        }
        // Request code 111 lets the activity recognise this login result; sendInfo is not updated
        // on this path.
        RouterUtil.startLoginForResult(this.activity, 111);
    }

    @Override
    public void onTextSubmit(String str) {

    }
}
