/* Stand-in for the H5 game SDK's task poster (not served): runs tasks on the main thread. */
package com.tencent.mtt.game.internal.gameplayer.thread;

import android.os.Handler;
import android.os.Looper;

public class ThreadHelper {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable task) {
        handler.post(task);
    }
}
