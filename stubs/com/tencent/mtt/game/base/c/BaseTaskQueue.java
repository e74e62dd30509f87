/* Stand-in for the H5 game SDK's task queue base (not served): runs posted tasks in order on one background thread. */
package com.tencent.mtt.game.base.c;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaseTaskQueue {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "game-task-queue");
        thread.setDaemon(true);
        return thread;
    });

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public void post(Runnable task) {
        executor.execute(task);
    }
}
