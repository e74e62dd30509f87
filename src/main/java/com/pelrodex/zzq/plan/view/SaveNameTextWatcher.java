/*
 * Enables the dialog's save button only while the name field holds non-whitespace text, checking
 * after each edit.
 */
package com.pelrodex.zzq.plan.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

class SaveNameTextWatcher implements TextWatcher {
    final PrecedenceChessDialog dialog;

    SaveNameTextWatcher(PrecedenceChessDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Only the state after the change matters, so the other two callbacks are empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // For example, "  " trims to empty and keeps save disabled, while " a " enables it.
        if (TextUtils.isEmpty(s.toString().trim())) {
            dialog.saveView.setEnabled(false);
        } else {
            dialog.saveView.setEnabled(true);
        }
    }
}
