/*
 * On click, closes the dialog and then passes the current selection to the dialog's callback, if
 * one is set.
 */
package com.pelrodex.zzq.plan.view;

import android.view.View;

class DismissClickListener implements android.view.View.OnClickListener {
    final TalentChoiceDialog dialog;

    DismissClickListener(TalentChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        dialog.notifySelection();
    }
}
