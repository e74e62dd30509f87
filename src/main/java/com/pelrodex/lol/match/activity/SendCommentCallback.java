/*
 * Finishes a comment send once the user service approves it. It calls sendComment on the activity,
 * reached through the sender, with the info captured when the comment was submitted.
 */
package com.pelrodex.lol.match.activity;

import com.pelrodex.router.ext.OnSendCommontListner;
import com.pelrodex.view.inputedit.entity.SendCommentInfo;

/**
 * 发送评论回调
 */
class SendCommentCallback implements OnSendCommontListner {
    final MatchCommentSender handler;

    final SendCommentInfo info;

    SendCommentCallback(MatchCommentSender handler, SendCommentInfo info) {
        this.handler = handler;
        this.info = info;
    }

    @Override
    public void sendCommont() {
        handler.activity.sendComment(info);
    }
}
