/*
 * Plain holder for one boolean success flag, read through isIs_success and set through
 * setIs_success.
 */
package com.pelrodex.lol.entity;

public class CommitSuccessBean {

    private boolean is_success;

    public boolean isIs_success() {
        return is_success;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }
}
