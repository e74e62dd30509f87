/*
 * Handles the left, right and close controls of AnzoUiDialog6Fragment. Each id maps to its own
 * listener field on the fragment, and a null listener falls back to dismissing the dialog.
 */
package com.pelrodex.view.dialog;

import android.view.View;

import com.pelrodex.view.R;

/**
 * 按钮的监听类
 */

class AnzoUiDialog6ButtonListener implements View.OnClickListener {
    final AnzoUiDialog6Fragment fragment;

    AnzoUiDialog6ButtonListener(final AnzoUiDialog6Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final int i = v.getId();
        // Any id other than these three does nothing.
        if (i == R.id.dialog_button_left) {
            //点击取消按钮
            if (fragment.leftClickListener != null) {
                // A set listener runs instead of dismiss, so the dialog stays open unless that
                // listener closes it.
                fragment.leftClickListener.onClick(v);
            } else {
                fragment.dismiss();
            }

        }else if(i == R.id.dialog_button_right){
            //点击敲定按钮
            if (fragment.rightClickListener != null) {
                fragment.rightClickListener.onClick(v);
            } else {
                fragment.dismiss();
            }
        }else if (i==R.id.close_dialog){
            // The close control follows the same rule through closeClickListener.
            if (fragment.closeClickListener != null) {
                fragment.closeClickListener.onClick(v);
            } else {
                fragment.dismiss();
            }
        }
    }
}
