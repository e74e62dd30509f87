/*
 * Carries a single success flag; the no-argument constructor leaves it false until setSuccess or
 * the other constructor sets it.
 */
package com.pelrodex.user.event;

public class LogoutEvent {
    private boolean mSuccess;

    public LogoutEvent() {
    }

    public LogoutEvent(boolean success) {
        mSuccess = success;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public void setSuccess(boolean success) {
        mSuccess = success;
    }
}
