/*
 * Dialog button handler that shows a short toast saying the app cannot be updated because
 * permission was refused; the stored manager is not used here.
 */
package com.evvenix.net.upgrade;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/** 拒绝授权时提示无法更新软件 */
class DownloadDeniedClickListener implements DialogInterface.OnClickListener {

    final UpgradeManager manager;
    final Context context;

    DownloadDeniedClickListener(UpgradeManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(context, "权限被禁止，无法更新软件", Toast.LENGTH_SHORT).show();
    }
}
