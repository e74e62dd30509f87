/*
 * Keeps the send button of a ChessCommentFragment enabled only while the comment text contains at
 * least one non-whitespace character. The check runs after every edit, and the other two callbacks
 * do nothing.
 */
package com.pelrodex.zzq.chess.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class CommentTextWatcher implements TextWatcher {

    final ChessCommentFragment fragment;

    CommentTextWatcher(ChessCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s)) {
            fragment.sendButton.setEnabled(false);
        } else {
            String text = s.toString();
            // After trimming, "   " becomes empty and disables the button, while " hi " becomes
            // "hi" and enables it.
            String temp = text.trim();
            if (temp.length() == 0) {
                fragment.sendButton.setEnabled(false);
            } else {
                fragment.sendButton.setEnabled(true);
            }
        }
    }

}
