/*
 * Rewrites the counter after every change to the description text.
 */
package com.pelrodex.user.mine.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the length of the report description as it is typed, e.g. "12/300".
 */
class ReportDescTextWatcher implements TextWatcher {
    final ReportDetailActivity activity;

    ReportDescTextWatcher(ReportDetailActivity activity) {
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
        // The count is characters, spaces included. The 300 is only printed here; this watcher
        // does not block longer input, so 305 characters show "305/300".
        activity.descNumView.setText(s.length() + "/300");
    }
}
