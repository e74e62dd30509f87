/*
 * Submit callback for the emoji input on the player detail screen. A comment goes ahead only for a
 * logged-in user, and only through the user service, looked up by its simple class name, which
 * runs checkEvaluation. The actual send happens in SendCommentCallback. Logged-out users are sent
 * to the login route instead.
 */
package com.pelrodex.lol.match.activity;

import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.router.component.IUserService;
import com.pelrodex.router.component.RouterRegister;
import com.pelrodex.view.emoji.EmojiSendCallback;
import com.pelrodex.view.inputedit.entity.SendCommentInfo;

/**
 * 发送评论回调类
 */
class MatchCommentSender implements EmojiSendCallback {
    final MatchPlayerDetailActivity activity;

    MatchCommentSender(MatchPlayerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextSubmit(String text) {

    }

    @Override
    public void onCommentSubmit(SendCommentInfo info) {
        if (UserSession.getInstance().isLoggedIn()) {
            Object service = RouterRegister.getInstance().getService(IUserService.class.getSimpleName());
            // With no registered service nothing happens. An exception from checkEvaluation is
            // printed and not rethrown.
            if (service != null) {
                try {
                    ((IUserService) service).checkEvaluation(activity, activity.getSupportFragmentManager(),
                            new SendCommentCallback(this, info));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            RouterUtil.navigate(activity, RouterConfig.routerHostUser, "/login");
        }
    }
}
