/*
 * Dialog button listener that toasts that the needed permission was not granted, so sharing cannot
 * go on. Unlike PermissionDeniedClickListener, it takes the toast context from
 * BaseActivity.currentActivity rather than from the owner.
 */
package com.evvenix.share;

import android.content.DialogInterface;
import android.widget.Toast;

import com.pelrodex.base.BaseActivity;

class PermissionDeniedToastListener implements DialogInterface.OnClickListener {

    final ShareHelper owner;

    PermissionDeniedToastListener(ShareHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 没有权限，提示无法进行分享
        Toast.makeText(BaseActivity.currentActivity, "未授予相关权限，无法进行分享操作", Toast.LENGTH_SHORT).show();
    }
}
