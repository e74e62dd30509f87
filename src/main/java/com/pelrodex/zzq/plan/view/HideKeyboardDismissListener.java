/*
 * Click handler that hides the soft keyboard through the given layout and then dismisses the
 * dialog; PrecedenceChessDialog attaches it to the top strip above its content panel.
 */
package com.pelrodex.zzq.plan.view;

import android.view.View;
import android.widget.RelativeLayout;

import com.pelrodex.base.util.keyboard.KeyboardUtil;

class HideKeyboardDismissListener implements View.OnClickListener {
    final PrecedenceChessDialog dialog;
    final RelativeLayout layout;

    HideKeyboardDismissListener(PrecedenceChessDialog dialog, RelativeLayout layout) {
        this.dialog = dialog;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // Runs while the dialog is still showing, before dismiss.
        KeyboardUtil.hideKeyboard(layout);
        dialog.dismiss();
    }
}
