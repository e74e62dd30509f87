/*
 * Sends left and right button clicks of AnzoUiDialog4Fragment to the fragment's matching listener.
 * A side with no listener dismisses the dialog.
 */
package com.pelrodex.view.dialog;

import android.view.View;

import com.pelrodex.view.R;

/**
 * 两个按钮的监听类
 */

class AnzoUiDialog4ButtonListener implements View.OnClickListener {
    final AnzoUiDialog4Fragment fragment;

    AnzoUiDialog4ButtonListener(final AnzoUiDialog4Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final int i = v.getId();
        // Views with any other id are ignored.
        if (i == R.id.dialog_button_left
                ) {

            //点击取消按钮
            if (fragment.leftClickListener !=null){
                // A set listener runs instead of dismiss, so the dialog stays up until that
                // listener closes it.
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
