/*
 * Handles clicks on an ExplainDialog, reacting only to the view with id dialog_button: it passes
 * the click to the dialog's dismissListener if one is set, otherwise dismisses the dialog.
 */
package com.pelrodex.zzq.plan.view;

import android.view.View;

import com.pelrodex.zzq.R;

class DialogButtonClickListener implements View.OnClickListener {
    final ExplainDialog dialog;

    DialogButtonClickListener(ExplainDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_button) {
            if (dialog.dismissListener != null) {
                // When a dismissListener is set, the dialog is not dismissed here, so that
                // listener must close it if needed.
                dialog.dismissListener.onClick(v);
            } else {
                dialog.dismiss();
            }
        }
    }
}
