/*
 * Dialog button handler that only shows a short toast saying the permission is denied and the
 * action cannot be done; the dialog and button arguments are ignored.
 */
package com.pelrodex.zzq.plan.activity;

import android.content.DialogInterface;
import android.widget.Toast;

class KingBoardPermissionDeniedListener implements DialogInterface.OnClickListener {

    final KingBoardActivity activity;

    KingBoardPermissionDeniedListener(KingBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(activity, "权限被禁止，无法完成操作", Toast.LENGTH_SHORT).show();
    }
}
