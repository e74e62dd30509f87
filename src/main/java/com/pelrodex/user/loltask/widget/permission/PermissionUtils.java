package com.pelrodex.user.loltask.widget.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

/**
 * The first missing permission triggers one rationale dialog for the whole group.
 */
public class PermissionUtils {

    /**
     * The callback of the request whose rationale dialog was shown last, until its answer comes.
     */
    private static PermissionCallback pendingCallback;

    public static void requestCameraPermission(Context context, PermissionCallback callback, String rationale) {
        requestPermissions(context, callback, new String[]{Manifest.permission.CAMERA}, rationale);
    }

    public static void requestStoragePermissions(Context context, PermissionCallback callback, String rationale) {
        requestPermissions(context, callback, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, rationale);
    }


    /**
     * A null context does nothing. If all permissions are granted, callback runs at once. A
     * non-Activity context asks nothing; an Activity shows the rationale, and the system's answer
     * comes back through its onRequestPermissionsResult.
     */
    private static void requestPermissions(Context context, PermissionCallback callback, String[] permissions, String rationale) {
        if (context == null) {
            return;
        }

        if (context instanceof Activity) {
            // Returns after the first denied entry, so at most one dialog is shown even if several
            // are missing.
            for (int i = 0; i < permissions.length; i++) {
                if (!hasPermission(context, permissions[i])) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(rationale);
                    builder.setPositiveButton("同意", new RequestPermissionListener(context, permissions));
                    builder.setNegativeButton("不允许", new DeniedClickListener(context));
                    pendingCallback = callback;
                    builder.show();
                    return;
                }
            }
        }
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return;
            }
        }
        callback.onPermissionGranted();
    }

    /**
     * The host Activity hands on the answer to the request of the rationale's agree button (code
     * 0). The pending callback runs only when every permission was granted; an empty answer means
     * the request was cancelled.
     */
    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        PermissionCallback callback = pendingCallback;
        if (requestCode != 0 || callback == null || grantResults.length == 0) {
            return;
        }
        pendingCallback = null;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        callback.onPermissionGranted();
    }

    /**
     * Works for any permission string, not only the camera. True only for PERMISSION_GRANTED.
     */
    public static boolean hasPermission(Context context, String permission) {
        boolean cameraOk = false;
        if (ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED) {
            cameraOk = true;
        }
        return cameraOk;
    }

}
