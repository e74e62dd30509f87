/*
 * Runs after the user service's evaluation check passes. It rate-checks the post through
 * PostLimiter, passing 2 for a reply and 1 for a top-level comment. When the post is allowed, it
 * hands the comment to the activity's sendComment.
 */
package com.pelrodex.lol.match.activity;

import com.pelrodex.base.util.PostLimiter;
import com.pelrodex.router.ext.OnSendCommontListner;
import com.pelrodex.view.inputedit.entity.SendCommentInfo;

class MatchDetailSendCommentCallback implements OnSendCommontListner {

    final MatchDetailCommentListener owner;
    final SendCommentInfo info;

    MatchDetailSendCommentCallback(MatchDetailCommentListener listener, SendCommentInfo sendInfo) {
        owner = listener;
        info = sendInfo;
    }

    @Override
    public void sendCommont() {
        if (info.isReply()) {
            if (!PostLimiter.getInstance().canPost(2)) {
                // A blocked post shows the limiter's rest toast and returns, so sendComment is not
                // reached.
                PostLimiter.getInstance().showRestToast(owner.activity);
                return;
            }
        } else {
            if (!PostLimiter.getInstance().canPost(1)) {
                PostLimiter.getInstance().showRestToast(owner.activity);
                return;
            }
        }
        owner.activity.sendComment(info);
    }
}
