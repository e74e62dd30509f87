/*
 * Carries a single success flag; is_success stays false until set, so an unset result reports
 * false.
 */
package com.pelrodex.moments.main.entity;

import java.io.Serializable;

public class CommitSuccessBean implements Serializable {
    private boolean is_success;

    public boolean isIs_success() {
        return is_success;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }
}
