/* Stand-in for the X5 game SDK's download section (not served): a byte range of a download; positions are kept as text lists. */
package com.tencent.x5gamesdk.download.task;

import java.util.concurrent.Semaphore;

public class Section {
    static final String SEPARATOR = ",";
    int assignCount;
    private final Semaphore writeLock = new Semaphore(1);
    private String startPos = "0";
    private String endPos = "-1";
    private String writePos = "0";
    private long end = -1;
    private long current;
    private long downloadLen;
    private long writtenLen;
    private BufferQueue bufferQueue;

    Semaphore getWriteLock() { return writeLock; }
    String getStartPos() { return startPos; }
    void setStartPos(String startPos) { this.startPos = startPos; }
    String getEndPos() { return endPos; }
    void setEndPos(String endPos) { this.endPos = endPos; }
    String getWritePos() { return writePos; }
    void setWritePos(String writePos) { this.writePos = writePos; }
    long getEnd() { return end; }
    void setEnd(long end) { this.end = end; }
    long getCurrent() { return current; }
    long getDownloadLen() { return downloadLen; }
    void setDownloadLen(long len) { downloadLen = len; }
    void setReceivedLen(long len) { current = len; }
    long getWrittenLen() { return writtenLen; }
    void onDataWritten(long offset, int length) { writtenLen += length; }
    boolean needsRetry() { return false; }
    boolean isComplete() { return end >= 0 && writtenLen > end; }
    boolean isSkipped() { return false; }
    BufferQueue getBufferQueue() { return bufferQueue; }
    void setBufferQueue(BufferQueue queue) { bufferQueue = queue; }
}
