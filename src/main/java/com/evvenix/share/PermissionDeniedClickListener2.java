/*
 * Dialog button handler that shows a short toast saying sharing cannot go ahead because permission
 * was not granted, using the static BaseActivity.currentActivity as the toast context.
 */
package com.evvenix.share;

import android.content.DialogInterface;
import android.widget.Toast;

import com.pelrodex.base.BaseActivity;

class PermissionDeniedClickListener2 implements DialogInterface.OnClickListener {
    final ShareHelper2 manager;

    PermissionDeniedClickListener2(ShareHelper2 manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(BaseActivity.currentActivity, "未授予相关权限，无法进行分享操作", Toast.LENGTH_SHORT).show();
    }
}
