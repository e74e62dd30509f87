/*
 * Dismiss handler for the download confirmation dialog; when asked to, it finishes the activity
 * the dialog was shown on.
 */
package com.pelrodex.user.download;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

class DismissFinishListener implements DialogInterface.OnDismissListener {
    final DownloadManager manager;
    final boolean finishOnDismiss;
    final Context context;

    DismissFinishListener(DownloadManager manager, boolean finishOnDismiss, Context context) {
        this.manager = manager;
        this.finishOnDismiss = finishOnDismiss;
        this.context = context;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (finishOnDismiss) {
            // A context that is not an Activity fails the cast, and the exception is ignored, so
            // nothing is finished.
            try {
                ((Activity) context).finish();
            } catch (Exception e) {
            }
        }
    }
}
