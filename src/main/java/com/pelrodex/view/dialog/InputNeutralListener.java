/*
 * Reports the typed text to onTextDismissed, then closes the input dialog.
 */
package com.pelrodex.view.dialog;

import android.view.View;

/**
 * 中间按钮：把输入内容交给回调，然后关闭弹窗
 */
class InputNeutralListener implements View.OnClickListener {
    final InputDialogFragment fragment;

    InputNeutralListener(InputDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        InputCallback callback = fragment.getInputListener();
        if (callback != null) {
            callback.onTextDismissed(fragment.requestCode, fragment.editText.getText().toString());
        }
        // Dismisses whether or not a callback is set; the text is read before dismissal.
        fragment.dismiss();
    }
}
