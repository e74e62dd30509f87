/*
 * Click handler that closes the activity's shared dialog when it exists and is showing; a null
 * dialog makes the click do nothing.
 */
package com.pelrodex.moments.send.activity;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    final SendMomentActivity activity;

    DialogDismissListener(SendMomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.dialog == null) {
            return;
        }

        if (activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
    }
}
