/*
 * Confirm-button handler of the shield dialog. It dismisses the dialog in both cases, and only
 * when the network is available does it ask the activity to send the shield request through
 * buildReportBundle.
 */
package com.pelrodex.moments.detail.view;

import android.view.View;

import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;

class ShieldConfirmListener implements View.OnClickListener {

    final TopicBLCTActivity activity;
    final AnzoUiDialog1Fragment dialog;

    ShieldConfirmListener(TopicBLCTActivity topicBLCTActivity, AnzoUiDialog1Fragment fragment) {
        this.activity = topicBLCTActivity;
        this.dialog = fragment;
    }

    @Override
    public void onClick(View v) {
        // Without a network, nothing is sent and no message is shown.
        if (!NetworkUtil2.isNetworkAvailable(activity)) {
            dialog.dismiss();
            return;
        }
        dialog.dismiss();
        activity.buildReportBundle();
    }
}
