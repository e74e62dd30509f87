/* Stand-in for the X5 game SDK's task queue (not served): its pooled entry. */
package com.tencent.x5gamesdk.download.task;

public class TaskQueue {
    public static class Entry {
    }
}
