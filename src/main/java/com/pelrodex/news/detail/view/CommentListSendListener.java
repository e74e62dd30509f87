/*
 * Handles comment submission from the emoji input on the comment list. For a logged-in user, the
 * SendCommentInfo is tagged with the activity's gameAlias. It is then passed to the IUserService
 * evaluation check, wrapped in a SendCommentCheckListener that performs the actual send.
 */
package com.pelrodex.news.detail.view;

import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.router.component.IUserService;
import com.pelrodex.router.component.RouterRegister;
import com.pelrodex.view.emoji.EmojiSendCallback;
import com.pelrodex.view.inputedit.entity.SendCommentInfo;

class CommentListSendListener implements EmojiSendCallback {
    CommentListActivity activity;

    CommentListSendListener(CommentListActivity commentListActivity) {
        this.activity = commentListActivity;
    }

    @Override
    public void onCommentSubmit(SendCommentInfo sendCommentInfo) {
        //发送信息
        if (UserSession.getInstance().isLoggedIn()) {
            sendCommentInfo.setGameAlias(activity.gameAlias);
            // The user service is looked up by its simple class name. If none is registered, the
            // submission stops here and nothing is sent.
            Object object = RouterRegister.getInstance().getService(IUserService.class.getSimpleName());
            if(object != null) {
                try {
                    ((IUserService) object).checkEvaluation(activity, activity.getSupportFragmentManager(), new SendCommentCheckListener(this, sendCommentInfo));
                } catch (Exception e) {
                    // An exception from the check is printed and not rethrown, so the comment
                    // stays unsent and the screen keeps running.
                    e.printStackTrace();
                }
            }
        } else {
            // A logged-out user goes to login through startLoginForResult, and the submitted info
            // is not kept.
            RouterUtil.startLoginForResult(activity, 111);
        }
    }

    @Override
    public void onTextSubmit(String text) {

    }
}
