/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): runs tasks on the main thread. */
package com.valretix.core.helper;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadScheduler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadScheduler() {
    }

    public static void post(Runnable task) {
        HANDLER.post(task);
    }

    public static void post(Runnable task, int delayMillis) {
        HANDLER.postDelayed(task, delayMillis);
    }

    /** Runs the task at once on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            HANDLER.post(task);
        }
    }
}
