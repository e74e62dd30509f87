/*
 * Handles the positive button of a SimpleDialogFragment. It calls onRetrySend on the fragment's
 * MessageSendCallback, when present, with the fragment's requestCode and params, then always
 * dismisses the dialog.
 */
package com.pelrodex.view.dialog;

import android.view.View;

class SimpleDialogPositiveListener implements View.OnClickListener {
    final SimpleDialogFragment fragment;

    SimpleDialogPositiveListener(SimpleDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MessageSendCallback listener = this.fragment.getListener();
        if (listener != null) {
            listener.onRetrySend(this.fragment.requestCode, this.fragment.params);
        }

        this.fragment.dismiss();
    }
}
