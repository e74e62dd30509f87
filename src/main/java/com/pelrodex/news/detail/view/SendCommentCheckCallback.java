/*
 * Callback handed to the user service's evaluation check on the landscape image screen. It asks
 * PostLimiter whether another post is allowed, using a different argument for replies than for
 * top-level comments. It then either sends the comment through the activity's view model or shows
 * PostLimiter's rest toast.
 */
package com.pelrodex.news.detail.view;

import com.pelrodex.base.util.PostLimiter;
import com.pelrodex.router.ext.OnSendCommontListner;
import com.pelrodex.view.inputedit.entity.SendCommentInfo;

class SendCommentCheckCallback implements OnSendCommontListner {
    final ImageLandScapeSendListener outer;
    final SendCommentInfo info;

    SendCommentCheckCallback(ImageLandScapeSendListener outer, SendCommentInfo info) {
        this.outer = outer;
        this.info = info;
    }

    @Override
    public void sendCommont() {
        boolean canPost;
        // 2 is checked for replies, 1 for top-level comments
        if (info.isReply()) {
            if (PostLimiter.getInstance().canPost(2)) {
                canPost = true;
            } else {
                canPost = false;
            }
        } else {
            if (PostLimiter.getInstance().canPost(1)) {
                canPost = true;
            } else {
                canPost = false;
            }
        }
        // When posting is not allowed, nothing is sent and this info is not kept.
        if (!canPost) {
            PostLimiter.getInstance().showRestToast(outer.activity);
        } else {
            outer.activity.commentViewModel.sendComment(info);
        }
    }
}
