/*
 * Event object for a praise change. commentId identifies the comment, and replyId the reply when
 * isReply is true. isPraise carries the praise flag and eventTag a free string. The fields are
 * declared after the accessors and all start null or false.
 */
package com.pelrodex.view.comment.entity;

public class PraiseCommentEvent {
    public String getCommentId() {
        return mCommentId;
    }

    public String getEventTag() {
        return mEventTag;
    }

    public String getReplyId() {
        return mReplyId;
    }

    public boolean isPraise() {
        return mIsPraise;
    }

    public boolean isReply() {
        return mIsReply;
    }

    public void setCommentId(String commentId) {
        this.mCommentId = commentId;
    }

    public void setEventTag(String eventTag) {
        this.mEventTag = eventTag;
    }

    public void setIsReply(boolean reply) {
        this.mIsReply = reply;
    }

    public void setPraise(boolean praise) {
        this.mIsPraise = praise;
    }

    public void setReplyId(String replyId) {
        this.mReplyId = replyId;
    }

    private String mCommentId;

    private String mReplyId;

    private String mEventTag;

    private boolean mIsPraise;

    private boolean mIsReply;
}
