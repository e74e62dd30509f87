/*
 * Click handler that hides the soft keyboard through the given layout and leaves the dialog open;
 * PrecedenceChessDialog attaches it to its content panel so a tap there closes the keyboard.
 */
package com.pelrodex.zzq.plan.view;

import android.view.View;
import android.widget.RelativeLayout;

import com.pelrodex.base.util.keyboard.KeyboardUtil;

class HideKeyboardClickListener implements View.OnClickListener {
    final PrecedenceChessDialog dialog;
    final RelativeLayout layout;

    HideKeyboardClickListener(PrecedenceChessDialog dialog, RelativeLayout layout) {
        this.dialog = dialog;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtil.hideKeyboard(layout);
    }
}
