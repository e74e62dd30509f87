/*
 * Negative-button handler of the storage prompt that toasts that permission is denied and sharing
 * can't go ahead, using the manager's dialog context.
 */
package com.evvenix.share;

import android.content.DialogInterface;
import android.widget.Toast;

class StorageDeniedClickListener implements DialogInterface.OnClickListener {
    final ShareHelper2 manager;

    StorageDeniedClickListener(ShareHelper2 manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(manager.dialogConfig.context, "权限被禁止，无法进行分享", Toast.LENGTH_SHORT).show();
    }
}
