/*
 * Click handler that empties RegisterActivity's phone and code inputs and dismisses the given
 * RegisteredDialog.
 */
package com.pelrodex.user.login.ui;

import android.view.View;

import com.pelrodex.user.view.RegisteredDialog;

class RegisterClearInputListener implements View.OnClickListener {
    final RegisterActivity activity;
    final RegisteredDialog dialog;

    RegisterClearInputListener(RegisterActivity activity, RegisteredDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Both inputs are set to an empty string before dismissal, leaving the form empty when the
        // dialog goes away.
        activity.phoneInput.setText("");
        activity.codeInput.setText("");
        dialog.dismiss();
    }
}
