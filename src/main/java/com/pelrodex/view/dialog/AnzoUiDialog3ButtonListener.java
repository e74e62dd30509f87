/*
 * Handles the single button of AnzoUiDialog3Fragment: the fragment's clickListener takes the click
 * when set, and otherwise the dialog is dismissed.
 */
package com.pelrodex.view.dialog;

import android.view.View;

import com.pelrodex.view.R;

/**
 * 单个按钮的监听类
 */

class AnzoUiDialog3ButtonListener implements View.OnClickListener {
    final AnzoUiDialog3Fragment fragment;

    AnzoUiDialog3ButtonListener(final AnzoUiDialog3Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final int i = v.getId();
        if (i == R.id.dialog_button
                ) {
            //点击确定按钮
            if (fragment.clickListener !=null){
                // The listener replaces dismissal, so the dialog stays open unless it closes
                // itself.
                fragment.clickListener.onClick(v);
            }else {
                fragment.dismiss();
            }


        }
    }
}
