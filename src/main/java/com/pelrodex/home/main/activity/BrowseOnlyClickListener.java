/*
 * Handles the browse-only button of the first-run agreement dialog: it closes the dialog and
 * continues the launch flow without storing acceptance, so checkAgreement shows the dialog again
 * the next time it runs.
 */
package com.pelrodex.home.main.activity;

import android.view.View;

class BrowseOnlyClickListener implements View.OnClickListener {
    final AppFlashActivity activity;

    BrowseOnlyClickListener(AppFlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.agreementDialog.dismiss();
        activity.initFlow();
    }
}
