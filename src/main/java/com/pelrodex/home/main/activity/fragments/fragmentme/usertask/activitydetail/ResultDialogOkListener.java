/*
 * Handles OK in the reward result dialog. It closes the dialog, shows the loading dialog, creates
 * a new presenter and reloads the game detail, so the screen can show the claimed reward.
 */
package com.pelrodex.home.main.activity.fragments.fragmentme.usertask.activitydetail;

import android.view.View;

import com.pelrodex.view.dialog.AnzoUiDialog3Fragment;

class ResultDialogOkListener implements View.OnClickListener {
    final ResultDialogConsumer resultConsumer;
    final AnzoUiDialog3Fragment dialog;

    ResultDialogOkListener(ResultDialogConsumer consumer, AnzoUiDialog3Fragment dialog) {
        this.resultConsumer = consumer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        resultConsumer.activity.loadingDialog.show();
        resultConsumer.activity.initDownloader();
        resultConsumer.activity.refreshDownloadStatus();
    }
}
