/* Stand-in for the X5 game SDK's task base (not served): status, type and observers of a background task. */
package com.tencent.x5gamesdk.framework.task;

import com.tencent.x5gamesdk.common.network.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public abstract class Task implements Runnable {
    protected HttpRequest request;
    protected volatile boolean mCanceled;
    protected final List<TaskObserver> observers = new ArrayList<>();
    private byte status;

    public byte getStatus() { return status; }
    public void setStatus(byte status) { this.status = status; }
    public void setTaskType(byte taskType) {}
    public void setTaskMode(int taskMode) {}
    public boolean isRemovable() { return true; }
    public String getUrl() { return null; }

    protected void notifyStatusChanged() {
        List<TaskObserver> copy;
        synchronized (observers) {
            copy = new ArrayList<>(observers);
        }
        for (TaskObserver observer : copy) {
            observer.onTaskProgress(this);
        }
    }
}
