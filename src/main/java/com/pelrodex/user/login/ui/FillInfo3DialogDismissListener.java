/*
 * Click handler that closes the AnzoUiDialog3Fragment passed to its constructor; both references
 * are fixed when it is built.
 */
package com.pelrodex.user.login.ui;

import android.view.View;

import com.pelrodex.view.dialog.AnzoUiDialog3Fragment;

class FillInfo3DialogDismissListener implements View.OnClickListener {

    final FillInfoActivity activity;
    final AnzoUiDialog3Fragment dialog;

    FillInfo3DialogDismissListener(FillInfoActivity activity, AnzoUiDialog3Fragment dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Only the dialog closes; the activity stays open and no other state changes.
        dialog.dismiss();
    }
}
