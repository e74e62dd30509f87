/* Stand-in for the X5 game SDK's downloaded data queue (not served): chunks waiting to be written. */
package com.tencent.x5gamesdk.download.task;

import java.util.concurrent.ConcurrentLinkedQueue;

public class BufferQueue {
    private final ConcurrentLinkedQueue<Chunk> chunks = new ConcurrentLinkedQueue<>();

    int pendingCount() { return chunks.size(); }
    Chunk poll() { return chunks.poll(); }

    static void recycle(Chunk chunk) {}

    public static class Chunk {
        Section section;
        long position;
        long sectionOffset;
        byte[] data;
        int length;
    }
}
