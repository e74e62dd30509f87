/*
 * Task base whose background step runs on a ThreadPoolManager pool chosen by the priority value.
 * execute sets the preparing status, calls onPrepare on the caller's thread, stores the params and
 * submits the task. run then calls doInBackground on a pool thread and sends the result to the
 * handler as message 1. finish calls onPostExecute unless the task is cancelled, then marks it
 * done.
 */
package com.pelrodex.lol.threading;

import android.os.Handler;
import android.os.Message;

public abstract class CustomAsyncTask<Params, Progress, Result> implements Runnable {
    private final int STATE_READY = 1;
    private final int STATE_PENDING = 2;
    private final int STATE_STARTED = 3;
    private final int STATE_WORKING = 4;
    //准备中
    private final int STATE_PREPARING = 5;
    //完成
    private final int STATE_DONE = 6;
    //已取消
    private final int STATE_CANCELLED = 7;

    private int status;
    private final Handler handler;
    Params[] params;
    private int priority;

    public CustomAsyncTask(int priority) {
        handler = new TaskHandler(this);
        this.priority = priority;
        status = STATE_WORKING;

    }

    final void finish(Result result) {
        if (status != STATE_CANCELLED)
            onPostExecute(result);
        status = STATE_DONE;
    }


    private void postResult(Result result) {
        Message msg = handler.obtainMessage(1);
        msg.obj = result;
        msg.sendToTarget();
    }


    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected abstract void onPostExecute(Result result);

    protected void onProgressUpdate(Progress result) {
    }

    public final void execute(Params... params) {
        status = STATE_PREPARING;
        onPrepare();
        // params is set only after onPrepare returns, so onPrepare cannot read them.
        this.params = params;
        // priority doubles as the pool type, 0, 1 or 2; any other value makes ThreadPoolManager
        // drop the task without running it.
        ThreadPoolManager.getInstance().execute(this, priority);
    }

    protected abstract void onPrepare();


    @Override
    public final void run() {
        if (status != STATE_CANCELLED) {
            Result res = doInBackground(params);
            postResult(res);
        }
    }
}
