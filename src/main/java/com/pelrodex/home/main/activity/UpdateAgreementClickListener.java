/*
 * Handles the close button of the agreement-update dialog: it stores the version it was given as
 * the accepted one, so checkAgreement stops finding a newer version, and continues the launch
 * flow.
 */
package com.pelrodex.home.main.activity;

import android.view.View;

import app.device.PreferenceStore;

class UpdateAgreementClickListener implements View.OnClickListener {

    final AppFlashActivity activity;
    /**
     * The agreement_version value that checkAgreement read when the dialog was first built.
     */
    private final long time;

    UpdateAgreementClickListener(AppFlashActivity activity, long time) {
        this.activity = activity;
        this.time = time;
    }

    @Override
    public void onClick(View view) {
        activity.updateDialog.dismiss();
        PreferenceStore.putLong("home_update_agreement", "accepted_agreement_version", time);
        activity.initFlow();
    }
}
