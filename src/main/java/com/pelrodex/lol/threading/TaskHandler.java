/*
 * Handler bound to the main looper, so the task's finish runs on the UI thread with the message's
 * obj as its result, whichever thread sent the message; messages with any other what value are
 * ignored.
 */
package com.pelrodex.lol.threading;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 在主线程上把后台结果交给任务的 finish
 */
class TaskHandler extends Handler {
    private final CustomAsyncTask task;

    TaskHandler(CustomAsyncTask task) {
        super(Looper.getMainLooper());
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            task.finish(msg.obj);
        }
    }
}
