/*
 * Carries a single success flag from a comment-send response, false until set.
 */
package com.pelrodex.lol.match.entity;

/**
 * 发送评论返回结果
 */
public class SendCommentResult {

    private boolean is_success;

    public boolean isIs_success() {
        return is_success;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }
}
