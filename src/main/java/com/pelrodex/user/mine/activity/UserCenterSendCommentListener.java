/*
 * When the input view asks to send, opens SendMessageActivity addressed to activity.userId.
 */
package com.pelrodex.user.mine.activity;

import com.pelrodex.router.ext.OnSendCommontListner;

class UserCenterSendCommentListener implements OnSendCommontListner {
    final UserCenterActivity activity;

    UserCenterSendCommentListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void sendCommont() {
        SendMessageActivity.launch(activity, activity.userId);
    }
}
