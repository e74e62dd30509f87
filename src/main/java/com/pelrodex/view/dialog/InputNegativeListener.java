/*
 * Reports the typed text to onInputCancelled, then closes the input dialog.
 */
package com.pelrodex.view.dialog;

import android.view.View;

/**
 * 取消：把输入内容交给回调，然后关闭弹窗
 */
class InputNegativeListener implements View.OnClickListener {
    final InputDialogFragment fragment;

    InputNegativeListener(InputDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        InputCallback callback = fragment.getInputListener();
        if (callback != null) {
            callback.onInputCancelled(fragment.requestCode, fragment.editText.getText().toString());
        }
        // Dismisses whether or not a callback is set; the text is read before dismissal.
        fragment.dismiss();
    }
}
