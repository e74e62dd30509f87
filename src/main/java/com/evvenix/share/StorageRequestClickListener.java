/*
 * Dialog button listener that requests WRITE_EXTERNAL_STORAGE on the owner's dialog context
 * through ActivityCompat. The context must be an Activity, or the cast throws on click. The answer
 * comes back to that activity's onRequestPermissionsResult under request code 233, which its
 * handler must match.
 */
package com.evvenix.share;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

class StorageRequestClickListener implements DialogInterface.OnClickListener {
    final ShareHelper owner;

    StorageRequestClickListener(ShareHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 主动申请权限
        ActivityCompat.requestPermissions((Activity) owner.dialogParams.context,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 233);
    }
}
