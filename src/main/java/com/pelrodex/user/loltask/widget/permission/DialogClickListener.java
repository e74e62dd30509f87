/*
 * Sends clicks on the two PermissionDialog buttons, matched by view id, to that dialog's left or
 * right listener. When the matching listener is null, the dialog is dismissed instead, and clicks
 * from any other id are ignored.
 */
package com.pelrodex.user.loltask.widget.permission;

import android.view.View;

import com.pelrodex.user.R;

class DialogClickListener implements View.OnClickListener {
    final PermissionDialog dialog;

    DialogClickListener(PermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The listener fields are read at click time, so listeners set after the views are built
        // still take effect.
        int id = v.getId();
        if (id == R.id.dialog_button_left) {
            if (dialog.leftClickListener != null) {
                dialog.leftClickListener.onClick(v);
            } else {
                dialog.dismiss();
            }
        } else if (id == R.id.dialog_button_right) {
            if (dialog.rightClickListener != null) {
                dialog.rightClickListener.onClick(v);
            } else {
                dialog.dismiss();
            }
        }
    }
}
