/*
 * Event carrying one success flag, given to the constructor or setSuccess and read through
 * isSuccess.
 */
package com.pelrodex.zzq.plan.entity;

public class SavePlanEvent {

    private boolean mSuccess;

    public SavePlanEvent() {
    }

    public SavePlanEvent(boolean mSuccess) {
        this.mSuccess = mSuccess;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public void setSuccess(boolean success) {
        mSuccess = success;
    }
}
