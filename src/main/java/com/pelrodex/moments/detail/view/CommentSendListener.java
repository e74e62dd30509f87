/*
 * Callback that CommentSubmitListener hands to the user service's checkEvaluation. When
 * sendCommont is called, it checks PostLimiter and then asks the activity's comment view model to
 * send the stored comment info.
 */
package com.pelrodex.moments.detail.view;

import com.pelrodex.base.util.PostLimiter;
import com.pelrodex.router.ext.OnSendCommontListner;
import com.pelrodex.view.inputedit.entity.SendCommentInfo;

class CommentSendListener implements OnSendCommontListner {

    final CommentSubmitListener parent;
    final SendCommentInfo info;

    CommentSendListener(CommentSubmitListener parent, SendCommentInfo info) {
        this.parent = parent;
        this.info = info;
    }

    @Override
    public void sendCommont() {
        // Replies are checked with canPost(2) and top-level comments with canPost(1). If the
        // limiter refuses, a rest toast is shown on the parent's activity and nothing is sent.
        if (info.isReply()) {
            if (!PostLimiter.getInstance().canPost(2)) {
                PostLimiter.getInstance().showRestToast(parent.activity);
                return;
            }
        } else {
            if (!PostLimiter.getInstance().canPost(1)) {
                PostLimiter.getInstance().showRestToast(parent.activity);
                return;
            }
        }
        parent.activity.commentViewModel.sendComment(info);
    }
}
