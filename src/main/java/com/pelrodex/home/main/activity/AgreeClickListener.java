/*
 * Handles the agree button of the first-run agreement dialog: it records acceptance in
 * preferences, marks the activity as accepted, closes the dialog and continues the launch flow
 * through initFlow.
 */
package com.pelrodex.home.main.activity;

import android.view.View;

import app.device.PreferenceStore;

class AgreeClickListener implements View.OnClickListener {
    final AppFlashActivity activity;

    AgreeClickListener(AppFlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The accepted version is stored as the current epoch seconds, so checkAgreement treats
        // any agreement_version at or below that value as already accepted.
        PreferenceStore.putLong("home_update_agreement", "accepted_agreement_version", System.currentTimeMillis() / 1000);
        PreferenceStore.putBoolean("preference_base", "accepted_agreement", true);

        activity.agreementAccepted = true;
        activity.agreementDialog.dismiss();
        activity.initFlow();
    }
}
