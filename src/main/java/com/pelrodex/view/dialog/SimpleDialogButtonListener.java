/*
 * Click handler that SimpleDialogFragment attaches to its neutral button.
 */
package com.pelrodex.view.dialog;

import android.view.View;

class SimpleDialogButtonListener implements View.OnClickListener {
    final SimpleDialogFragment fragment;

    SimpleDialogButtonListener(final SimpleDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final MessageSendCallback callback = fragment.getListener();
        if (callback != null) {
            // Reports onSendFailed with the fragment's requestCode and params. Dismissal follows
            // whether or not a callback was found.
            callback.onSendFailed(fragment.requestCode, fragment.params);

        }
        fragment.dismiss();
    }
}
