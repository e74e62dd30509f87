/*
 * Sends clicks on the dialog's button to the dialog's own clickListener when one is set, and
 * otherwise dismisses the dialog; clicks from views with any other id do nothing.
 */
package com.evvenix.player;

import android.view.View;

import com.ijkplayer.R;

/**
 * Internal click listener used for the DialogFragment's button
 *
 */
class DialogButtonClickListener implements View.OnClickListener {
    final AnzoUiDialog3Fragment dialog;

    DialogButtonClickListener(AnzoUiDialog3Fragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_button) {
            if (dialog.clickListener != null) {
                dialog.clickListener.onClick(v);
            } else {
                dialog.dismiss();
            }
        }
    }
}
