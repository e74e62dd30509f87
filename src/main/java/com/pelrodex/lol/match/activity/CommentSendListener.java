/*
 * Sends a comment only after the user service's evaluation check passes: sendCommont forwards the
 * captured SendCommentInfo to the MatchTeamActivity reached through the owning listener.
 */
package com.pelrodex.lol.match.activity;

import com.pelrodex.router.ext.OnSendCommontListner;
import com.pelrodex.view.inputedit.entity.SendCommentInfo;

/**
 * 评价检查通过后发送评论的回调
 */
class CommentSendListener implements OnSendCommontListner {
    final MatchTeamCommentListener owner;
    final SendCommentInfo commentInfo;

    CommentSendListener(MatchTeamCommentListener owner, SendCommentInfo commentInfo) {
        this.owner = owner;
        this.commentInfo = commentInfo;
    }

    @Override
    public void sendCommont() {
        owner.activity.sendComment(commentInfo);
    }
}
