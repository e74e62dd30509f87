/*
 * Lazily created holder of three fixed pools: one thread for serial work, three for CPU work and
 * two for IO. execute picks a pool by type. CPU and serial tasks move to another pool only when
 * their own pool's active count is full and the other pool has a free thread. IO tasks always go
 * to the IO pool.
 */
package com.pelrodex.lol.threading;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class ThreadPoolManager {
    private ThreadPoolExecutor serialExecutor;
    private ThreadPoolExecutor cpuExecutor;
    private ThreadPoolExecutor ioExecutor;

    private final int serialThreadCount = 1;
    private final int cpuThreadCount = 3;
    private final int ioThreadCount = 2;

    private static ThreadPoolManager instance;

    private ThreadPoolManager() {
        serialExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(serialThreadCount);
        cpuExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(cpuThreadCount);
        ioExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(ioThreadCount);
    }

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    // type: 0 serial pool, 1 cpu pool, 2 io pool; busy pools hand tasks over to idle ones
    public void execute(Runnable task, int type) {
        if (task == null) {
            return;
        }
        ThreadPoolExecutor executor;
        switch (type) {
            case 2:
                executor = ioExecutor;
                break;
            case 1:
                // Example: with all 3 CPU threads busy and 1 of 2 IO threads busy, a CPU task goes
                // to the IO pool; active counts are approximate, so this choice is a best guess.
                if (cpuExecutor.getActiveCount() == cpuThreadCount && ioExecutor.getActiveCount() < ioThreadCount) {
                    executor = ioExecutor;
                } else {
                    executor = cpuExecutor;
                }
                break;
            case 0:
                // IO is tried before CPU: with the serial thread and both IO threads busy but only
                // 1 of 3 CPU threads busy, the task goes to the CPU pool.
                if (serialExecutor.getActiveCount() == serialThreadCount && ioExecutor.getActiveCount() < ioThreadCount) {
                    executor = ioExecutor;
                } else if (serialExecutor.getActiveCount() == serialThreadCount && cpuExecutor.getActiveCount() < cpuThreadCount) {
                    executor = cpuExecutor;
                } else {
                    executor = serialExecutor;
                }
                break;
            default:
                return;
        }
        executor.execute(task);
    }
}
