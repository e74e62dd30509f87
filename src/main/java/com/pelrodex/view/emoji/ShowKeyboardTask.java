/*
 * Runnable posted by focusInput. It shows the soft keyboard for the owner's input field and resets
 * the emoji button to input_xq_biaoqing_ic.
 */
package com.pelrodex.view.emoji;

import com.pelrodex.base.util.keyboard.KeyboardUtil;
import com.pelrodex.view.R;

class ShowKeyboardTask implements Runnable {
    final CommentInputView owner;

    ShowKeyboardTask(CommentInputView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        KeyboardUtil.showKeyboard(this.owner.inputText);
        this.owner.emojiButton.setImageResource(R.drawable.input_xq_biaoqing_ic);
    }
}
