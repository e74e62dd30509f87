/*
 * Base class in the style of AsyncTask. execute calls onPreExecute on the calling thread, stores
 * the params and submits this object to AsyncQueue at its priority. run then calls doInBackground
 * on a pool thread. Result, progress and cancel messages go through a Handler, which calls
 * onPostExecute, onProgressUpdate and onCancelled on the Handler's thread. mStatus is written from
 * both threads and decides whether the background work and onPostExecute still run.
 */
package com.evvenix.lol.toolbox.mission;

import android.os.Handler;
import android.os.Message;

/**
 * 
 * 类功能描述:异步任务,模仿AsyncTask,增加任务权重概念
 */
public abstract class AsyncRunnable<Params, Progress, Result> implements Runnable {

    private final int MESSAGE_POST_RESULT = 0x1; // 任务完成通知
    private final int MESSAGE_POST_PROGRESS = 0x2; // 任务进度
    private final int MESSAGE_POST_CANCEL = 0x3; // 取消任务

    private final int STATUS_PENDING = 0x4;
    private final int STATUS_RUNNING = 0x5;
    private final int STATUS_FINISHED = 0x6;
    private final int STATUS_CANCELLED = 0x7;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the instance, so
     * instances must be created on a thread with a Looper.
     */
    private final Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MESSAGE_POST_RESULT:
                finish((Result)msg.obj);
                break;
            case MESSAGE_POST_PROGRESS:
                onProgressUpdate((Progress)msg.obj);
                break;
            case MESSAGE_POST_CANCEL:
                onCancelled();
                break;
            default:
                break;
            }
        };
    };

    Params[] mParams;
    private int mPriority;
    private int mStatus;

    public AsyncRunnable() {
        this(AsyncQueue.NORMAL_PRIORITY);
    }

    public AsyncRunnable(int priority) {
        mPriority = priority;
        mStatus = STATUS_PENDING;
    }

    public final int getPriority() {
        return mPriority;
    }

    /**
     * A change only affects later execute calls, because the priority is read when the task is
     * submitted.
     */
    public final void setPriority(int priority) {
        mPriority = priority;
    }

    protected void onPreExecute() {

    }

    /**
     * 耗时操作放在这里
     */
    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {

    }

    protected void onProgressUpdate(Progress values) {

    }

    protected void onCancelled() {

    }

    public final void execute(Params... params) {
        // Status becomes RUNNING before onPreExecute, so a cancel made from that callback still
        // stops the task.
        mStatus = STATUS_RUNNING;
        onPreExecute();
        mParams = params;
        AsyncQueue.getInstance().execute(this, mPriority);
    }

    @Override
    public final void run() {
        // If cancel happened before the pool thread started, doInBackground is skipped and no
        // result message is posted.
        if (mStatus != STATUS_CANCELLED) {
            sendResult(doInBackground(mParams));
        }
    }

    protected final void publishProgress(Progress progress) {
        Message msg = mHandler.obtainMessage(MESSAGE_POST_PROGRESS);
        msg.obj = progress;
        msg.sendToTarget();
    }

    public final void cancel() {
        // Once finished, cancel does nothing. While pending or running, it posts onCancelled, and
        // finish will then skip onPostExecute.
        if (mStatus != STATUS_FINISHED) {
            mStatus = STATUS_CANCELLED;
            mHandler.obtainMessage(MESSAGE_POST_CANCEL).sendToTarget();
        }
    }

    private void sendResult(Result res) {
        Message msg = mHandler.obtainMessage(MESSAGE_POST_RESULT);
        msg.obj = res;
        msg.sendToTarget();
    }

    private void finish(Result res) {
        // A result that arrives after cancel is dropped, but the status still ends as FINISHED.
        if (mStatus != STATUS_CANCELLED) {
            onPostExecute(res);
        }
        mStatus = STATUS_FINISHED;
    }
}
