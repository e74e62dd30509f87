/*
 * Checks runtime permissions and, when write-storage access is missing, also prompts the user.
 */
package app.device;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.pelrodex.base.util.ToastUtil;

public class StoragePermissionUtil {

    /**
     * Returns true only when write-storage is already granted. Otherwise it returns false at once:
     * an activity gets a dialog whose buttons request the permission or show a refusal toast, and
     * any other context gets a toast. The grant result never comes back through this method, so
     * callers must check again later.
     */
    public static boolean checkWriteStoragePermission(Context context) {
        int permissionState = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            if (context instanceof Activity) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("下载数据文件需要请求本地存储权限");
                builder.setPositiveButton("同意", new WriteStorageGrantListener(context));
                builder.setNegativeButton("不允许", new WriteStorageDeniedListener(context));
                builder.show();
            } else {
                ToastUtil.showToast("请先授予相关权限");
            }
            return false;
        }
        return true;
    }

    /**
     * Stops at the first permission that is not granted, and an empty array returns true.
     */
    public static boolean checkPermissions(Context context, String[] permissions) {
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
