/*
 * Holds one success flag, false by default; unlike FavoriteResultBean it is not Serializable.
 */
package com.pelrodex.news.detail.entity;

public class SendCommentResult {
    private boolean is_success;

    public boolean isIs_success() {
        return is_success;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }
}
