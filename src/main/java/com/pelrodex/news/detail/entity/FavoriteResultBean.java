/*
 * Holds one success flag, which stays false until setIs_success is called with true.
 */
package com.pelrodex.news.detail.entity;

import java.io.Serializable;

public class FavoriteResultBean implements Serializable {
    private boolean is_success;

    public boolean isIs_success() {
        return is_success;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }
}
