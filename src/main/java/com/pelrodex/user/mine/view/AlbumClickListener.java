/*
 * Handles a tap on the photo dialog's album entry: it dismisses the dialog, then notifies its
 * listener only if one is set.
 */
package com.pelrodex.user.mine.view;

import android.view.View;

class AlbumClickListener implements View.OnClickListener {

    final ChoicePhotoDialog dialog;

    AlbumClickListener(ChoicePhotoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (null != dialog.listener) {
            dialog.listener.onAlbumSelected();
        }
    }
}
