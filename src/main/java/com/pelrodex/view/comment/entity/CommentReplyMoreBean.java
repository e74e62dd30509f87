/*
 * Serializable holder of one int, moreCount, which reads 0 until it is set.
 */
package com.pelrodex.view.comment.entity;

import java.io.Serializable;

/**
 * 评论列表
 */
public class CommentReplyMoreBean implements Serializable {

    private int moreCount;

    public int getMoreCount() {
        return moreCount;
    }

    public void setMoreCount(int moreCount) {
        this.moreCount = moreCount;
    }
}
