/*
 * Key listener for the dialog of AnzoUiDialog7Fragment that swallows the back key, so back cannot
 * close the dialog.
 */
package com.pelrodex.view.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class AnzoUiDialog7KeyListener implements DialogInterface.OnKeyListener {
    final AnzoUiDialog7Fragment fragment;

    AnzoUiDialog7KeyListener(final AnzoUiDialog7Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface,int i, KeyEvent keyEvent) {
        // Returning true consumes both the press and the release of back. Every other key returns
        // false and gets default handling.
        if (i == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
