package com.calsator.libs.ui.activity;

import com.calsator.libs.ui.dialog.ConfirmDialog.ConfirmDialogListener;
import com.calsator.libs.video.QYVideoView;

/**
 * Handles the VideoActivity close-confirmation dialog: cancelling resumes the player, while
 * confirming reports the close, posts callback 5 and finishes the activity.
 */
class VideoDialogListener implements ConfirmDialogListener {

    final VideoActivity activity;

    VideoDialogListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        QYVideoView.resume();
    }

    @Override
    public void onConfirm() {
        activity.reportEvent.reportClose(activity.advertBean);
        activity.postCallback(5);
        activity.finish();
    }
}
