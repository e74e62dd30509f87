/*
 * Keeps the login button enabled only while both the account and password fields hold non-blank
 * text.
 */
package com.pelrodex.user.login.ui;

import android.text.Editable;
import android.text.TextWatcher;

class LoginPhoneTextWatcher implements TextWatcher {

    final LoginActivity activity;

    LoginPhoneTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields are read from the activity rather than from s, so the result is the same
        // whichever field changed.
        Editable phoneEditable = activity.accountInput.getText();
        Editable passwordEditable = activity.passwordInput.getText();
        if (phoneEditable == null || passwordEditable == null) {
            if (activity.loginButton.isEnabled()) {
                activity.loginButton.setEnabled(false);
            }
            return;
        }

        String phone = phoneEditable.toString().trim();
        String password = passwordEditable.toString().trim();
        // For example, "abc" with a password of only spaces disables the button because each value
        // is trimmed. It re-enables once both are non-empty.
        if (phone.length() == 0 || password.length() == 0) {
            if (activity.loginButton.isEnabled()) {
                activity.loginButton.setEnabled(false);
            }
        } else {
            activity.loginButton.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
