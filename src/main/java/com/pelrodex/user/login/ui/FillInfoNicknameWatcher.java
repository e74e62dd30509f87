/*
 * Text watcher that strips whitespace from the nickname field as the user types; only
 * onTextChanged does any work.
 */
package com.pelrodex.user.login.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelrodex.base.util.StringUtils;

class FillInfoNicknameWatcher implements TextWatcher {

    final FillInfoActivity activity;

    FillInfoNicknameWatcher(FillInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        String text = activity.usernameInput.getText().toString();
        String trimmed = StringUtils.removeWhitespace(text);
        // The text is rewritten only when it differs from its cleaned form. This matters because
        // setText calls this watcher again, and that nested call stops once the text already
        // matches.
        if (!trimmed.equals(text)) {
            activity.usernameInput.setText(trimmed);
            // Puts the cursor at the end of the cleaned text, because setText would otherwise
            // reset it.
            activity.usernameInput.setSelection(trimmed.length());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
