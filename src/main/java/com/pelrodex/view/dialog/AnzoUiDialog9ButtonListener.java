/*
 * Routes the dialog's left and right button clicks to listeners stored on AnzoUiDialog9Fragment.
 */
package com.pelrodex.view.dialog;

import android.view.View;

import com.pelrodex.view.R;

/**
 * 两个按钮的监听类：设置了对应监听就交给它，否则关闭弹窗
 */
class AnzoUiDialog9ButtonListener implements View.OnClickListener {
    final AnzoUiDialog9Fragment fragment;

    AnzoUiDialog9ButtonListener(AnzoUiDialog9Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final int i = v.getId();
        View.OnClickListener listener;
        if (i == R.id.dialog_button_left) {
            listener = fragment.leftClickListener;
        } else if (i == R.id.dialog_button_right) {
            listener = fragment.rightClickListener;
        } else {
            // Clicks from any other view are ignored.
            return;
        }
        if (listener != null) {
            listener.onClick(v);
        } else {
            // Without a listener the button just closes the dialog; with one, that listener must
            // dismiss the dialog itself if it should close.
            fragment.dismiss();
        }
    }
}
