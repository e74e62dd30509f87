/*
 * Handles the rationale dialog's positive button by asking the system for the stored permissions
 * with request code 0, which PermissionUtils.onRequestPermissionsResult checks for.
 * PermissionUtils only creates it for an Activity context, so the cast holds.
 */
package com.pelrodex.user.loltask.widget.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

final class RequestPermissionListener implements DialogInterface.OnClickListener {

    final Context context;
    final String[] permissions;

    RequestPermissionListener(Context context, String[] permissions) {
        this.context = context;
        this.permissions = permissions;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ActivityCompat.requestPermissions((Activity) context, permissions, 0);
    }
}
