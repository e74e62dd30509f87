/* Stand-in for the H5 game SDK's worker pool (not served): runs tasks on a single background thread. */
package com.tencent.mtt.game.base.c;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GameThreadPool {
    private static final GameThreadPool instance = new GameThreadPool();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "game-thread-pool");
        thread.setDaemon(true);
        return thread;
    });

    public static GameThreadPool getInstance() { return instance; }

    public boolean isBusy() { return false; }

    public void execute(Runnable task) { executor.execute(task); }
}
