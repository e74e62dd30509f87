/*
 * Handles the date picker's positive button by calling onBirthdayPicked with the request code and
 * the chosen date.
 */
package com.pelrodex.view.dialog;

import android.view.View;

/**
 * 确定：把选中的日期交给回调，然后关闭弹窗
 */
class DatePickerPositiveListener implements View.OnClickListener {
    final DatePickerDialogFragment fragment;

    DatePickerPositiveListener(DatePickerDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        GameLoginController callback = fragment.getCallback();
        if (callback != null) {
            callback.onBirthdayPicked(fragment.requestCode, fragment.getDate());
        }
        // Dismisses even when no callback is set, so the button closes the dialog in both cases.
        fragment.dismiss();
    }
}
