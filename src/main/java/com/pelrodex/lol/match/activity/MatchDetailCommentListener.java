/*
 * Handles a comment submitted from the emoji input on the match detail screen. For a logged-in
 * user, the comment goes through the user service's evaluation check, which receives a
 * MatchDetailSendCommentCallback that wraps the comment. Otherwise the login route opens. Plain
 * text submissions are not handled.
 */
package com.pelrodex.lol.match.activity;

import com.pelrodex.base.UserSession;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.router.component.IUserService;
import com.pelrodex.router.component.RouterRegister;
import com.pelrodex.view.emoji.EmojiSendCallback;
import com.pelrodex.view.inputedit.entity.SendCommentInfo;

class MatchDetailCommentListener implements EmojiSendCallback {

    final MatchDetailActivity activity;

    MatchDetailCommentListener(MatchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCommentSubmit(SendCommentInfo info) {
        if (UserSession.getInstance().isLoggedIn()) {
            Object userbj = RouterRegister.getInstance().getService(IUserService.class.getSimpleName());
            // If no user service is registered under that name, the submit ends here with nothing
            // shown.
            if (userbj != null) {
                // An exception from the check is printed and not rethrown.
                try {
                    ((IUserService) userbj).checkEvaluation(activity, activity.getSupportFragmentManager(), new MatchDetailSendCommentCallback(this, info));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // 跳转登录界面
            RouterUtil.navigate(activity, RouterConfig.routerHostUser, "/login");
        }
    }

    @Override
    public void onTextSubmit(String text) {
    }
}
