/* Stand-in for the X5 game SDK's section downloader (not served): one worker of a download task; nothing is fetched here. */
package com.tencent.x5gamesdk.download.task;

import com.tencent.x5gamesdk.framework.task.Task;

public class Downloader extends Task {
    final Object recoverLock = new Object();
    boolean continueDownload;
    boolean probing;
    long startTime;
    private final Section section;
    private final int id;
    private boolean done;

    private Downloader(Section section, int id) {
        this.section = section;
        this.id = id;
    }

    static Downloader create(DownloadTask task, Section section, int id) {
        return new Downloader(section, id);
    }

    @Override
    public void run() {}

    Section getSection() { return section; }
    BufferQueue getBufferQueue() { return section.getBufferQueue(); }
    int getDownloaderId() { return id; }
    long getRemainingLen() { return section.getEnd() - section.getCurrent(); }
    int getFailCode() { return 0; }
    boolean isDone() { return done; }
    void setDone(boolean done) { this.done = done; }
    void setStopped(boolean stopped) {}
    boolean isPaused() { return false; }
    boolean hasRetried() { return false; }
    boolean canFallback() { return false; }
    void startDownload() {}
    void abort() {}
    void processPending() {}
}
