/* Stand-in for the X5 game SDK's task observer (not served). */
package com.tencent.x5gamesdk.framework.task;

public interface TaskObserver {
    void onTaskCreated(Task task);
    void onTaskStarted(Task task);
    void onTaskProgress(Task task);
    void onTaskCompleted(Task task);
    void onTaskFailed(Task task);
}
