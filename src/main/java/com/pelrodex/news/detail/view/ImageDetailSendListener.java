/*
 * Handles submit events from an emoji comment input in ImageDetailActivity, sending comments on
 * through a user service check or to login.
 */
package com.pelrodex.news.detail.view;

import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.router.component.IUserService;
import com.pelrodex.router.component.RouterRegister;
import com.pelrodex.view.emoji.EmojiSendCallback;
import com.pelrodex.view.inputedit.entity.SendCommentInfo;

class ImageDetailSendListener implements EmojiSendCallback {

    final ImageDetailActivity activity;

    ImageDetailSendListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Plain text submits are ignored.
     */
    @Override
    public void onTextSubmit(String sendComment) {

    }

    /**
     * For a logged-in user, the activity's gameAlias is set on the comment. The IUserService
     * registered under its simple class name then runs checkEvaluation, and SendCommentListener
     * continues afterwards. Without a registered service nothing happens. A logged-out user is
     * sent to login for result with request code 111.
     */
    @Override
    public void onCommentSubmit(SendCommentInfo commentInfo) {
        if (UserSession.getInstance().isLoggedIn()) {
            commentInfo.setGameAlias(activity.gameAlias);
            Object service = RouterRegister.getInstance().getService(IUserService.class.getSimpleName());
            if (service != null) {
                try {
                    ((IUserService) service).checkEvaluation(activity, activity.getSupportFragmentManager(), new SendCommentListener(this, commentInfo));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            RouterUtil.startLoginForResult(activity, 111);
        }
    }
}
