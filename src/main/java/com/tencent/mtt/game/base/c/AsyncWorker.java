/*
 * Runs Runnables on one lazily started background thread. Each post creates the HandlerThread if
 * needed, queues the task and re-arms a 120-second idle message; when that message is handled with
 * no newer one pending, the looper quits and the handler is cleared, so the next post starts a
 * fresh thread. The lock guards both creation and teardown.
 */
package com.tencent.mtt.game.base.c;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.tencent.mtt.game.base.d.GameLogHelper;

/**
 * 后台工作线程，空闲 120 秒后自动退出
 *
 */
public class AsyncWorker implements Handler.Callback
{
	private Looper looper;
	private Handler handler;
	private Object lock = new Object();
	private static AsyncWorker instance = null;

	private AsyncWorker() {
	}

	public static synchronized AsyncWorker getInstance() {
		if (instance == null) {
			instance = new AsyncWorker();
		}
		return instance;
	}

	public final boolean post(Runnable runnable) {
		boolean result;
		synchronized (lock) {
			if (null == handler) {
				HandlerThread handlerthread = new HandlerThread("WUP_WORKER");
				handlerthread.start();
				looper = handlerthread.getLooper();
				handler = new Handler(looper, this);
			}
			// Removing and re-sending message 1 moves the shutdown to 120 s after the latest post,
			// e.g. posts at 0 s and 100 s close the thread near 220 s.
			handler.removeMessages(1);
			handler.sendEmptyMessageDelayed(1, 120000L);
			GameLogHelper.logEvent("QBGameAsyncWorkThread", "post");
			result = handler.post(runnable);
		}
		return result;
	}

	@Override
	public boolean handleMessage(Message message) {
		if (message.what == 1) {
			synchronized (lock) {
				// A post that ran after this message was dequeued has queued a fresh message 1, so
				// the thread stays alive for it.
				if (handler.hasMessages(1)) {
					return true;
				}
				looper.quit();
				// A null handler makes the next post build a new thread and looper.
				handler = null;
				GameLogHelper.logEvent("QBGameAsyncWorkThread", "close");
				return true;
			}
		}
		return false;
	}
}
