/*
 * Confirm-button handler that closes the dialog first and then asks the activity to delete its
 * current topic, so the dialog is gone whatever the deletion result.
 */
package com.pelrodex.moments.main.activity;

import android.view.View;

import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;

/**
 * 删除确认框的“确定删除”
 */
class DeleteConfirmListener implements View.OnClickListener {
    final VideoListPlayActivity activity;
    final AnzoUiDialog1Fragment dialog;

    DeleteConfirmListener(VideoListPlayActivity activity, AnzoUiDialog1Fragment dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.deleteTopic();
    }
}
