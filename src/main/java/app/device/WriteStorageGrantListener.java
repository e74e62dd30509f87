/*
 * Positive button of the write-storage dialog, which asks the system for the permission with
 * request code 233, so the activity's permission-result callback receives that code. The cast
 * needs the stored context to be an Activity, which StoragePermissionUtil checks before building
 * the dialog.
 */
package app.device;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

final class WriteStorageGrantListener implements DialogInterface.OnClickListener {
    final Context context;

    WriteStorageGrantListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 233);
    }
}
