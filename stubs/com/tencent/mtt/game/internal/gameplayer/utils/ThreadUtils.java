/* Stand-in for the H5 game SDK's thread helper (not served): runs a task on the main thread, at once when already there. */
package com.tencent.mtt.game.internal.gameplayer.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }
}
