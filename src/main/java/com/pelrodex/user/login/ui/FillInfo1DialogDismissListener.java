/*
 * Click handler that closes the AnzoUiDialog1Fragment passed to its constructor; both references
 * are fixed when it is built.
 */
package com.pelrodex.user.login.ui;

import android.view.View;

import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;

class FillInfo1DialogDismissListener implements View.OnClickListener {

    final FillInfoActivity activity;
    final AnzoUiDialog1Fragment dialog;

    FillInfo1DialogDismissListener(FillInfoActivity activity, AnzoUiDialog1Fragment dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Only the dialog closes; the activity stays open and no other state changes.
        dialog.dismiss();
    }
}
