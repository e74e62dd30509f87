/*
 * Holds a single success flag for a login outcome, written and read through its two accessors.
 */
package com.pelrodex.router.event;

public class LoginEvent {

    private boolean mSuccess;

    public boolean isSuccess() {
        return mSuccess;
    }

    public void setSuccess(boolean success) {
        this.mSuccess = success;
    }
}
