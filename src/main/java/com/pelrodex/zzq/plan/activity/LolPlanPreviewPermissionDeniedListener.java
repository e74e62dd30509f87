/*
 * Dialog-button handler for the preview activity. It ignores the dialog and the which value and
 * only shows a short toast saying the permission was denied, so the operation cannot be completed.
 */
package com.pelrodex.zzq.plan.activity;

import android.content.DialogInterface;
import android.widget.Toast;

class LolPlanPreviewPermissionDeniedListener implements DialogInterface.OnClickListener {
    final LolPlanPreviewActivity activity;

    LolPlanPreviewPermissionDeniedListener(LolPlanPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(activity, "权限被禁止，无法完成操作", Toast.LENGTH_SHORT).show();
    }
}
