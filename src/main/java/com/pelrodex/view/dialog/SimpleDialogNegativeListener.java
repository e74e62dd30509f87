/*
 * Handles the cancel button of a SimpleDialogFragment. It passes the fragment's requestCode and
 * params to onSendCancelled on the fragment's MessageSendCallback, when one is set, and then
 * always dismisses the dialog.
 */
package com.pelrodex.view.dialog;

import android.view.View;

class SimpleDialogNegativeListener implements View.OnClickListener {
    final SimpleDialogFragment fragment;

    SimpleDialogNegativeListener(SimpleDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MessageSendCallback listener = this.fragment.getListener();
        if (listener != null) {
            listener.onSendCancelled(this.fragment.requestCode, this.fragment.params);
        }

        this.fragment.dismiss();
    }
}
