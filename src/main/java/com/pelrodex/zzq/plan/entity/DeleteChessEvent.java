/*
 * Event carrying one success flag; the no-argument constructor leaves it false until setSuccess.
 */
package com.pelrodex.zzq.plan.entity;

public class DeleteChessEvent {
    private boolean mSuccess;

    public DeleteChessEvent() {
    }

    public DeleteChessEvent(boolean mSuccess) {
        this.mSuccess = mSuccess;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public void setSuccess(boolean success) {
        mSuccess = success;
    }
}
