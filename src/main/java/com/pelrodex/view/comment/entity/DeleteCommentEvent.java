/*
 * Message posted on EventBus to request a deletion. For a top-level comment only commentId is set;
 * for a reply isReply is true, commentId holds the adapter's target id and replyId holds the
 * reply's id.
 */
package com.pelrodex.view.comment.entity;

public class DeleteCommentEvent {

    private String mCommentId;

    private String mReplyId;

    private boolean mIsReply;

    private boolean mIsDeleteBack;

    public String getCommentId() {
        return mCommentId;
    }

    public String getReplyId() {
        return mReplyId;
    }

    public boolean isDeleteBack() {
        return mIsDeleteBack;
    }

    public boolean isReply() {
        return mIsReply;
    }

    public void setCommentId(String commentId) {
        this.mCommentId = commentId;
    }

    public void setDeleteBack(boolean deleteBack) {
        this.mIsDeleteBack = deleteBack;
    }

    public void setIsReply(boolean reply) {
        this.mIsReply = reply;
    }

    public void setReplyId(String replyId) {
        this.mReplyId = replyId;
    }
}
