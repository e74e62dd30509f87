/*
 * Lowers the running thread to background priority, then deletes AppConstants.tempDir through
 * FileUtils.
 */
package com.pelrodex.base.util;

import android.os.Process;

import com.pelrodex.base.config.AppConstants;

final class ThreadPriorityTask implements Runnable {
    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        FileUtils.deleteDirectory(AppConstants.tempDir);
    }
}
