/*
 * Handles comment submission from the news detail page's emoji input. For a logged-in user, it
 * stores the SendCommentInfo on the activity and runs the IUserService evaluation check with a
 * CommonNewsSendListener, which later reads that stored info to send.
 */
package com.pelrodex.news.detail.view;

import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.router.component.IUserService;
import com.pelrodex.router.component.RouterRegister;
import com.pelrodex.view.emoji.EmojiSendCallback;
import com.pelrodex.view.inputedit.entity.SendCommentInfo;

class CommonNewsActionListener implements EmojiSendCallback {
    CommonNewsDetailActivity activity;

    CommonNewsActionListener(CommonNewsDetailActivity commonNewsDetailActivity) {
        this.activity = commonNewsDetailActivity;
    }

    @Override
    public void onTextSubmit(String text) {
    }

    @Override
    public void onCommentSubmit(SendCommentInfo sendCommentInfo) {
        if (UserSession.getInstance().isLoggedIn()) {
            // The info must be stored on the activity before the check, because
            // CommonNewsSendListener carries no info of its own and reads
            // activity.sendCommentInfo.
            activity.sendCommentInfo = sendCommentInfo;
            Object object = RouterRegister.getInstance().getService(IUserService.class.getSimpleName());
            if(object != null) {
                try {
                    ((IUserService) object).checkEvaluation(activity, activity.getSupportFragmentManager(), new CommonNewsSendListener(this));
                } catch (Exception e) {
                    // An exception from the check is printed and the send is abandoned.
                    e.printStackTrace();
                }
            }

        } else {
            // Without login, the user is sent to login and nothing is stored on the activity.
            RouterUtil.startLoginForResult(activity, 111);
        }
    }
}
