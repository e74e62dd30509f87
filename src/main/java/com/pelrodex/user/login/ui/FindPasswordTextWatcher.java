/*
 * Runs only after an edit has been applied, so the activity reads the final text when it refreshes
 * its buttons; the two earlier callbacks do nothing.
 */
package com.pelrodex.user.login.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches both inputs; after any edit the send and next buttons are recomputed.
 */
class FindPasswordTextWatcher implements TextWatcher {

    final FindPasswordActivity activity;

    FindPasswordTextWatcher(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The watcher keeps no state, so one instance can serve several inputs; each edit
        // refreshes send first, then next.
        activity.updateSendButtonState();
        activity.updateNextButtonState();
    }
}
