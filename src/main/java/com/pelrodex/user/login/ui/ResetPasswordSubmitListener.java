/*
 * Submits the reset only after validateInputs passes. That call also stores the password that
 * submitReset hashes.
 */
package com.pelrodex.user.login.ui;

import android.view.View;

class ResetPasswordSubmitListener implements View.OnClickListener {

    final ResetPasswordActivity activity;

    ResetPasswordSubmitListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.validateInputs()) {
            activity.submitReset();
        }
    }
}
