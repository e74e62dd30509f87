/*
 * Caches up to maxSize reusable TaskQueue.Entry objects in an array used as a stack, with every
 * operation guarded by the array's monitor. obtain pops a cached entry, creates one lazily while
 * fewer than maxSize have been made, and otherwise returns a fresh entry that the pool does not
 * count. release pushes an entry back when there is room, and clear empties the cache.
 */
package com.tencent.x5gamesdk.download.task;

public class ObjectPool {

    /**
     * Number of cached entries, held in pool[0] through pool[available-1].
     */
    public int available;
    private final TaskQueue.Entry[] pool;
    /**
     * Counts only entries made on obtain's lazy path, capped at maxSize; entries made after the
     * cap is reached are not counted.
     */
    private int created = 0;
    private int maxSize = 0;

    public ObjectPool(int maxSize) {
        if (maxSize <= 0) {

            throw new IllegalArgumentException("The max pool size must be > 0");

        }
        this.maxSize = maxSize;

        pool = new TaskQueue.Entry[maxSize];
    }

    private boolean contains(TaskQueue.Entry e) {
        // Compares by identity over the cached slots only, so each release costs O(available).
        for (int i = 0; i < available; i++) {
            if (pool[i] == e) {
                return true;
            }
        }

        return false;
    }

    private TaskQueue.Entry pop() {
        TaskQueue.Entry e = pool[(available - 1)];
        pool[(available - 1)] = null;
        available -= 1;
        return e;
    }

    public TaskQueue.Entry obtain() {
        synchronized (pool) {
            if (available > 0) {
                return pop();
            }
            if (created < maxSize) {
                // Pushes a new entry and pops it straight back, so with maxSize 2 the first two
                // calls on an empty pool each add one to created.
                pool[available] = new TaskQueue.Entry();
                available += 1;
                created += 1;
                return pop();
            }
            return new TaskQueue.Entry();
        }
    }

    public boolean release(TaskQueue.Entry e) {
        boolean ret;
        synchronized (pool) {
            if (contains(e)) {
                throw new IllegalStateException("Already in the pool!");
            }
            // When the array is full the entry is not stored, and the method returns true in both
            // branches.
            if (available < pool.length) {
                pool[available] = e;
                available += 1;
                ret = true;
            } else {
                ret = true;
            }
            return ret;
        }
    }

    public void clear() {
        synchronized (pool) {
            // Removes the discarded entries from the created count so that later obtain calls can
            // create them again.
            created -= available;
            available = 0;
            for (int i = 0; i < maxSize; i++) {
                pool[i] = null;
            }
            return;
        }
    }
}
