/*
 * Dismisses the photo-choice dialog when its cancel entry is tapped, without notifying the
 * dialog's listener.
 */
package com.pelrodex.user.mine.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final ChoicePhotoDialog dialog;

    CancelClickListener(ChoicePhotoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
