package com.evvenix.task;

import android.os.AsyncTask;

/** AsyncTask base of the old screens; a task can cancel itself. */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    public void cancelTask() {
        cancel(true);
    }
}
