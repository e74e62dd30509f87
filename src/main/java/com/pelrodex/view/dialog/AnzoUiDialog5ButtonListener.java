/*
 * Sends left and right button clicks of AnzoUiDialog5Fragment to the fragment's mLeftClickListener
 * or mRightClickListener. A null listener on that side makes the click dismiss the dialog.
 */
package com.pelrodex.view.dialog;

import android.view.View;

import com.pelrodex.view.R;

/**
 * 两个按钮的监听类
 */

class AnzoUiDialog5ButtonListener implements View.OnClickListener {
    final AnzoUiDialog5Fragment fragment;

    AnzoUiDialog5ButtonListener(final AnzoUiDialog5Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final int i = v.getId();
        // Clicks from other view ids match neither branch and are ignored.
        if (i == R.id.dialog_button_left
                ) {
            // A set listener replaces dismissal, so the dialog stays open unless that listener
            // closes it.
            if (fragment.mLeftClickListener != null) {
                //点击取消按钮
                fragment.mLeftClickListener.onClick(v);
            } else {
                fragment.dismiss();
            }


        } else if (i == R.id.dialog_button_right
                ) {
            //点击敲定按钮
            if (fragment.mRightClickListener != null) {
                fragment.mRightClickListener.onClick(v);
            } else {

                fragment.dismiss();
            }

        }
    }
}
