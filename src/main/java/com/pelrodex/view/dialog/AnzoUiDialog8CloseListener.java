/*
 * Handles the close button of AnzoUiDialog8Fragment. The fragment's clickListener takes the click
 * when set, and otherwise the dialog is dismissed.
 */
package com.pelrodex.view.dialog;

import android.view.View;

import com.pelrodex.view.R;

/**
 * 按钮的监听类
 */

class AnzoUiDialog8CloseListener implements View.OnClickListener {
    final AnzoUiDialog8Fragment fragment;

    AnzoUiDialog8CloseListener(final AnzoUiDialog8Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final int i = v.getId();
        if (i == R.id.close_button) {
            if (fragment.clickListener!=null){
                // A set listener replaces dismissal, so the dialog stays open unless it closes
                // itself.
                fragment.clickListener.onClick(v);
            }else {
                fragment.dismiss();
            }
        }
    }

}
