/*
 * Watches the comment input and calls CommentInputView.updateSendButton after every edit,
 * including programmatic setText or clearing.
 */
package com.pelrodex.view.emoji;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入内容变化时刷新发送按钮
 */
class InputTextWatcher implements TextWatcher {
    final CommentInputView owner;

    InputTextWatcher(CommentInputView owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs once the Editable already holds the new text; the two earlier hooks do nothing.
     */
    @Override
    public void afterTextChanged(Editable s) {
        owner.updateSendButton();
    }
}
