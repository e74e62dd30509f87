/*
 * Handles the close button of AnzoUiDialog7Fragment by notifying the fragment's optional click
 * listener and then dismissing the dialog.
 */
package com.pelrodex.view.dialog;

import android.view.View;

import com.pelrodex.view.R;

/**
 * 按钮的监听类
 */

class AnzoUiDialog7CloseListener implements View.OnClickListener {
    final AnzoUiDialog7Fragment fragment;

    AnzoUiDialog7CloseListener(final AnzoUiDialog7Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final int i = v.getId();
        if (i == R.id.dialog_btn_close) {
            if (fragment.clickListener != null) {
                fragment.clickListener.onClick(v);
            }
            // Unlike the sibling listeners, dismissal happens even when a listener is set, after
            // that listener returns.
            fragment.dismiss();
        }
    }

}
