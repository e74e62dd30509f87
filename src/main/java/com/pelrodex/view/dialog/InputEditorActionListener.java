/*
 * Consumes Enter key events from the input box.
 */
package com.pelrodex.view.dialog;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * 拦截回车键，输入框里不换行
 */
class InputEditorActionListener implements TextView.OnEditorActionListener {
    final InputDialogFragment fragment;

    InputEditorActionListener(InputDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Actions with no KeyEvent return false and are left to default handling, e.g. an IME Done
        // action.
        return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }
}
