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

    public static void requestCameraPermission(Context context, PermissionCallback callback, String rationale) {
        requestPermissions(context, callback, new String[]{Manifest.permission.CAMERA}, rationale);
    }

    public static void requestStoragePermissions(Context context, PermissionCallback callback, String rationale) {
        requestPermissions(context, callback, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, rationale);
    }


    /**
     * A null context or a non-Activity context does nothing. If all permissions are granted,
     * nothing happens either, and callback is never invoked.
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
                    builder.show();
                    return;
                }
            }
        }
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
