/*
 * Progress view used by bindTask, which is told to start and given the bytes received so far out
 * of the total.
 */
package com.pelrodex.user.download;

public interface DownloadTask {
    void onProgress(int curPos, int totalPos);

    void start();
}
