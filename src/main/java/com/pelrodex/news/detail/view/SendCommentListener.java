/*
 * Applies a posting rate limit before a comment from the image detail screen is sent. sendCommont
 * passes 2 to canPost for replies and 1 for other comments. If PostLimiter refuses, it shows its
 * rest toast and stops. Otherwise the info goes to the activity's commentViewModel.
 */
package com.pelrodex.news.detail.view;

import com.pelrodex.base.util.PostLimiter;
import com.pelrodex.router.ext.OnSendCommontListner;
import com.pelrodex.view.inputedit.entity.SendCommentInfo;

/**
 * 发送评论前检查发帖频率限制
 */
class SendCommentListener implements OnSendCommontListner {

    final ImageDetailSendListener parent;

    final SendCommentInfo info;

    SendCommentListener(ImageDetailSendListener parent, SendCommentInfo info) {
        this.parent = parent;
        this.info = info;
    }

    @Override
    public void sendCommont() {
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
