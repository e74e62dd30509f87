/*
 * Positive-button handler of the storage prompt that asks the system for write-storage permission
 * on the manager's dialog context, which must be an Activity. The result reaches that activity's
 * callback under request code 233.
 */
package com.evvenix.share;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

class StorageRequestClickListener2 implements DialogInterface.OnClickListener {
    final ShareHelper2 manager;

    StorageRequestClickListener2(ShareHelper2 manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions((Activity) manager.dialogConfig.context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 233);
    }
}
