/*
 * Routes clicks on the right button of AnzoUiDialog10Fragment: a right listener set on the
 * fragment takes the click, and without one the dialog is dismissed.
 */
package com.pelrodex.view.dialog;

import android.view.View;

import com.pelrodex.view.R;

/**
 * 右侧按钮的监听类
 */

class AnzoUiDialog10ButtonListener implements View.OnClickListener {
    final AnzoUiDialog10Fragment fragment;

    AnzoUiDialog10ButtonListener(final AnzoUiDialog10Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A click from any other view id is ignored.
        if (v.getId() == R.id.dialog_button_right
                ) {
            //点击敲定按钮
            if (fragment.rightClickListener !=null){
                // A set listener replaces dismissal, so the dialog stays open unless that listener
                // closes it.
                fragment.rightClickListener.onClick(v);
            }else {
                fragment.dismiss();
            }


        }

    }
}
