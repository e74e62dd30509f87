/* Stand-in for the X5 game SDK's task runner (not served): runs tasks on one background worker thread. */
package com.tencent.x5gamesdk.common.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class TaskBase {
    private static HandlerThread worker;

    public static synchronized Looper getWorkerLooper() {
        if (worker == null) {
            worker = new HandlerThread("x5gamesdk-worker");
            worker.setDaemon(true);
            worker.start();
        }
        return worker.getLooper();
    }

    public static void post(DispatchTask task) {
        new Handler(getWorkerLooper()).post(task);
    }

    /** A task overrides execute or runTask; running it calls both. */
    public abstract static class DispatchTask implements Runnable {
        public void execute() {}
        public void runTask() {}

        @Override
        public void run() {
            execute();
            runTask();
        }
    }
}
