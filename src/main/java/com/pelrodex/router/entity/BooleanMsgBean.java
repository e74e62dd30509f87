/*
 * Serializable result pairing a success flag with a message; they start as false and null until
 * their setters run.
 */
package com.pelrodex.router.entity;

import java.io.Serializable;

public class BooleanMsgBean implements Serializable {
    private boolean is_success;
    private String message;

    public String getMessage() {
        return message;
    }

    public boolean isIs_success() {
        return is_success;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
