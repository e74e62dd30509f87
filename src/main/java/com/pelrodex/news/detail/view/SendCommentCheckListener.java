/*
 * Runs after the user service's evaluation check on the comment list. It asks PostLimiter whether
 * a post is allowed, passing 2 for a reply and 1 otherwise. Only if the limiter allows it is the
 * stored info handed to the activity's comment view model.
 */
package com.pelrodex.news.detail.view;

import com.pelrodex.base.util.PostLimiter;
import com.pelrodex.router.ext.OnSendCommontListner;
import com.pelrodex.view.inputedit.entity.SendCommentInfo;

class SendCommentCheckListener implements OnSendCommontListner {
    CommentListSendListener owner;
    SendCommentInfo info;

    SendCommentCheckListener(CommentListSendListener commentListSendListener, SendCommentInfo sendCommentInfo) {
        this.owner = commentListSendListener;
        this.info = sendCommentInfo;
    }

    @Override
    public void sendCommont() {
        if(info.isReply()){
            if (!PostLimiter.getInstance().canPost(2)) {
                // When the limiter refuses, its rest toast is shown on the owner's activity and
                // the comment is not sent.
                PostLimiter.getInstance().showRestToast(owner.activity);
                return;
            }
        }else {
            if (!PostLimiter.getInstance().canPost(1)) {
                PostLimiter.getInstance().showRestToast(owner.activity);
                return;
            }
        }
        owner.activity.commentViewModel.sendComment(info);
    }
}
