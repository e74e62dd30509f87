/*
 * Trims the level field after each edit by deleting everything past the fourth character.
 */
package com.pelrodex.user.personalhome.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the level box to at most four characters; e.g. typing "12345" leaves "1234".
 */
class LevelTextWatcher implements TextWatcher {
    final GamingInformationDetailActivity activity;

    LevelTextWatcher(GamingInformationDetailActivity activity) {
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
        if (s.length() > 4) {
            // Deleting inside afterTextChanged fires this watcher again; the second pass sees
            // length 4, fails the check and stops.
            s.delete(4, s.length());
        }
    }
}
