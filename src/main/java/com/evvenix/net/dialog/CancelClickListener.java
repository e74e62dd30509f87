/*
 * Cancel button handler. When a callback is set, it closes the dialog and then calls onCancel;
 * without one, the click does nothing.
 */
package com.evvenix.net.dialog;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

    final ConfirmDialog dialog;

    CancelClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(this.dialog.listener!=null){
            this.dialog.dismiss();
            this.dialog.listener.onCancel();
        }
    }

}
