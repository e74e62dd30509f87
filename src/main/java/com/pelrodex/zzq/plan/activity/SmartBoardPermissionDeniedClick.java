/*
 * On the dialog button, shows a short toast saying the permission is denied and the action cannot
 * finish. No permission is requested here.
 */
package com.pelrodex.zzq.plan.activity;

import android.content.DialogInterface;
import android.widget.Toast;

class SmartBoardPermissionDeniedClick implements DialogInterface.OnClickListener {

    final SmartBoardActivity activity;

    SmartBoardPermissionDeniedClick(SmartBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(this.activity, "权限被禁止，无法完成操作", Toast.LENGTH_SHORT).show();
    }
}
