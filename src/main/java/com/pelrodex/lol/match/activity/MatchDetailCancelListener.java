/*
 * Cancel handler for a match detail dialog. On cancel it asks the runtime to run garbage
 * collection, then disposes the activity's disposables container.
 */
package com.pelrodex.lol.match.activity;

import android.content.DialogInterface;

class MatchDetailCancelListener implements DialogInterface
        .OnCancelListener {

    final MatchDetailActivity activity;

    MatchDetailCancelListener(MatchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        Runtime.getRuntime().gc();
        activity.disposables.dispose();
    }
}
