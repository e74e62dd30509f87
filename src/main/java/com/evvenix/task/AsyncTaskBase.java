package com.evvenix.task;

import android.os.AsyncTask;

/** AsyncTask taking and giving plain objects, cancelled with interruption. */
public abstract class AsyncTaskBase extends AsyncTask<Object, Object, Object> {

    public void cancel() {
        cancel(true);
    }
}
