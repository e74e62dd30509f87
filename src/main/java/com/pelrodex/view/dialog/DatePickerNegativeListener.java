/*
 * Handles the date picker's negative button by calling onDateCleared with the request code and the
 * current date.
 */
package com.pelrodex.view.dialog;

import android.view.View;

/**
 * 取消：把选择器当前日期交给回调，然后关闭弹窗
 */
class DatePickerNegativeListener implements View.OnClickListener {
    final DatePickerDialogFragment fragment;

    DatePickerNegativeListener(DatePickerDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        GameLoginController callback = fragment.getCallback();
        if (callback != null) {
            callback.onDateCleared(fragment.requestCode, fragment.getDate());
        }
        // Dismisses even when no callback is set, so the button closes the dialog in both cases.
        fragment.dismiss();
    }
}
