/*
 * Dialog button listener that shows a short toast saying the permission is denied and sharing
 * cannot proceed.
 */
package com.evvenix.share;

import android.content.DialogInterface;
import android.widget.Toast;

class PermissionDeniedClickListener implements DialogInterface.OnClickListener {

    /**
     * Supplies the toast context through dialogParams.context, so that context must be set before
     * the click.
     */
    final ShareHelper owner;

    PermissionDeniedClickListener(ShareHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 权限被禁止，提示无法进行分享
        Toast.makeText(owner.dialogParams.context, "权限被禁止，无法进行分享", Toast.LENGTH_SHORT).show();
    }
}
