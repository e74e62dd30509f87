/*
 * Dialog button handler that requests the given permissions through RxPermissions, then shares an
 * image once they are granted or shows a not-authorised toast.
 */
package com.pelrodex.zzq.plan.activity;

import android.content.DialogInterface;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelrodex.base.util.ToastUtil;

class KingBoardStoragePermissionListener implements DialogInterface.OnClickListener {

    final KingBoardActivity activity;
    final String[] permissions;

    KingBoardStoragePermissionListener(KingBoardActivity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The subscription goes into the activity's disposables, so the cancel listener's dispose
        // also stops a pending request.
        activity.disposables.add(new RxPermissions(activity).request(permissions).subscribe(granted -> {
            // With rxpermissions2, granted is true only when every requested permission was
            // granted.
            if (granted) {
                activity.shareImage();
            } else {
                ToastUtil.showToast(activity, "未授权存储权限");
            }
        }));
    }
}
