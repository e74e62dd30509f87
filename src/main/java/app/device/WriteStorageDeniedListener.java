/*
 * Negative button of the write-storage dialog, which only shows a short toast saying the data file
 * cannot be downloaded without the permission.
 */
package app.device;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

final class WriteStorageDeniedListener implements DialogInterface.OnClickListener {
    final Context context;

    WriteStorageDeniedListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(context, "权限被禁止，无法下载数据文件", Toast.LENGTH_SHORT).show();
    }
}
