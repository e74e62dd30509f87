/*
 * Sends left and right button clicks of AnzoUiDialog1Fragment to the matching listener stored on
 * the fragment. A side with no listener dismisses the dialog instead.
 */
package com.pelrodex.view.dialog;

import android.view.View;

import com.pelrodex.view.R;

/**
 * 两个按钮的弹窗
 * 两个按钮的监听类
 */

class AnzoUiDialog1ButtonListener implements View.OnClickListener {
    final AnzoUiDialog1Fragment fragment;

    AnzoUiDialog1ButtonListener(final AnzoUiDialog1Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final int i = v.getId();
        // Any other view id matches neither branch and does nothing.
        if (i == R.id.dialog_button_left
                ) {

            //点击取消按钮
            if (fragment.leftClickListener !=null){
                // When a listener is set it replaces dismissal, so the dialog stays open unless
                // that listener closes it.
                fragment.leftClickListener.onClick(v);
            }else {
                fragment.dismiss();
            }

        } else if (i == R.id.dialog_button_right
                ) {
            //点击敲定按钮
            if (fragment.rightClickListener !=null){
                fragment.rightClickListener.onClick(v);
            }else {
                fragment.dismiss();
            }


        }
    }
}
