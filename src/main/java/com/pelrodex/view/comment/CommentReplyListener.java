/*
 * Callback contract for a click on a reply, which receives the reply bean, and for dismissal.
 */
package com.pelrodex.view.comment;

import com.pelrodex.view.comment.entity.CommentsReplyBean;

public interface CommentReplyListener {
    public void onReplyClick(CommentsReplyBean commentsReplyBean);

    public void onDismiss();
}
