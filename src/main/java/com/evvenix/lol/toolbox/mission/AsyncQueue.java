/*
 * Lazily created singleton that routes Runnables to one of three fixed thread pools with 1, 3 and
 * 2 threads, chosen by priority. When the preferred pool has every thread busy, work spills into a
 * pool that still has an idle thread. Otherwise it queues on the preferred pool.
 */
package com.evvenix.lol.toolbox.mission;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 类功能描述:按优先级分配线程池的执行队列
 * 
 */
public class AsyncQueue {
	private static AsyncQueue mInstance;

	private ThreadPoolExecutor mHighPool;
	private ThreadPoolExecutor mNormalPool;
	private ThreadPoolExecutor mLowPool;

	public static final int HIGH_PRIORITY = 0;
	public static final int NORMAL_PRIORITY = 1;
	public static final int LOW_PRIORITY = 2;

	/**
	 * These sizes also serve as the "pool is full" threshold in execute.
	 */
	private final int HIGH_POOL_SIZE = 1; // 高级别线程队列最大值
	private final int NORMAL_POOL_SIZE = 3; // 中级别线程队列最大值
	private final int LOW_POOL_SIZE = 2; // 低级别线程队列最大值

	private AsyncQueue() {
		// The cast exposes getActiveCount, which execute uses to decide where work goes.
		mHighPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(HIGH_POOL_SIZE);
		mNormalPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(NORMAL_POOL_SIZE);
		mLowPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(LOW_POOL_SIZE);

	}

	public static AsyncQueue getInstance() {
		if (mInstance == null) {
			mInstance = new AsyncQueue();
		}
		return mInstance;
	}

	/**
	 * 默认正常优先级
	 */
	public void execute(Runnable runnable) {
		execute(runnable, AsyncQueue.NORMAL_PRIORITY);
	}

	public void execute(Runnable runnable, int priority) {
		if (runnable == null) return;
		switch (priority) {
		case HIGH_PRIORITY:
			// With the single high thread busy, the low pool is tried first, then the normal pool.
			// The task only waits in the high pool's queue when both are full.
			if ((mHighPool.getActiveCount() == HIGH_POOL_SIZE) && (mLowPool.getActiveCount() < LOW_POOL_SIZE)) {
				mLowPool.execute(runnable);
			} else if ((mHighPool.getActiveCount() == HIGH_POOL_SIZE)
					&& (mNormalPool.getActiveCount() < NORMAL_POOL_SIZE)) {
				mNormalPool.execute(runnable);
			} else {
				mHighPool.execute(runnable);
			}
			break;
		case NORMAL_PRIORITY:
			// Normal work spills only into the low pool, never into the high one.
			if ((mNormalPool.getActiveCount() == NORMAL_POOL_SIZE) && (mLowPool.getActiveCount() < LOW_POOL_SIZE)) {
				mLowPool.execute(runnable);
			} else {
				mNormalPool.execute(runnable);
			}
			break;
		case LOW_PRIORITY:
			mLowPool.execute(runnable);
			break;
		// A task with any other priority value is dropped without running.
		default:
			break;
		}
	}
}
