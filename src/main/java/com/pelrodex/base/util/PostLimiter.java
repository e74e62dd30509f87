/*
 * Throttles posting per type through one process-wide instance whose methods are synchronized.
 * While a send runs, the caller blocks that type; on failure it unblocks it. On success recordPost
 * clears the block and starts a REST_MILLIS wait, and canPost checks both conditions.
 */
package com.pelrodex.base.util;

import android.content.Context;
import android.os.SystemClock;

/**
 * 发言频率限制，按类型分开计：1 发评论，2 回复。
 * 发送开始时 setBlocked(type, true)，同类型在发送结束前不能再发；发送失败时 setBlocked(type, false)；
 * 发送成功时 recordPost(type) 解除占用，并要求距这次成功至少 REST_MILLIS 后才能再发。
 */
public class PostLimiter {

    public static final long REST_MILLIS = 15 * 1000L;

    private static final PostLimiter instance = new PostLimiter();

    /**
     * Both arrays are indexed directly by type, so type must be 0 to 2 or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    private final boolean[] blocked = new boolean[3];
    private final long[] lastPostTime = new long[3];

    public static PostLimiter getInstance() {
        return instance;
    }

    public synchronized boolean canPost(int type) {
        // A time of 0 means never posted. With a post recorded at 100000 ms, a check at 110000 ms
        // sees 10000 < 15000 and returns false.
        return !blocked[type] && (lastPostTime[type] == 0 || SystemClock.elapsedRealtime() - lastPostTime[type] >= REST_MILLIS);
    }

    public synchronized void setBlocked(int type, boolean isBlocked) {
        blocked[type] = isBlocked;
    }

    public synchronized void recordPost(int type) {
        blocked[type] = false;
        // At least 1 is stored so that a recorded post is never read as the never-posted value 0.
        lastPostTime[type] = Math.max(1, SystemClock.elapsedRealtime());
    }

    public void showRestToast(Context context) {
        ToastUtil.showToast(context, "发言太频繁了，请休息一下再发吧");
    }
}
