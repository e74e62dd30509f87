/* Stand-in for the X5 game SDK's download manager (not served): takes a download's notices; no download runs here. */
package com.tencent.x5gamesdk.download.task;

public class DownloadManager {
    private static final DownloadManager instance = new DownloadManager();

    public static DownloadManager getInstance() { return instance; }

    void onTaskWaiting(DownloadTask task) {}
    void onTaskStopped(String url) {}
    void showToast(String text, int duration) {}

    SizeWatcher getSizeWatcher() {
        return (task, url, oldSize, newSize) -> { };
    }

    interface SizeWatcher {
        void onFileSizeChanged(DownloadTask task, String url, long oldSize, long newSize);
    }
}
