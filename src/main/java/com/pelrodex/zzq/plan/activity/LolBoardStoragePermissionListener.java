/*
 * Button handler for a storage-permission prompt. It requests the given permissions through
 * RxPermissions, which emits true only when all of them are granted. If granted, the board
 * screenshot share starts; if not, a toast says storage permission was not granted.
 */
package com.pelrodex.zzq.plan.activity;

import android.content.DialogInterface;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelrodex.base.util.ToastUtil;

class LolBoardStoragePermissionListener implements DialogInterface.OnClickListener {
    final LolBoardActivity activity;
    final String[] permissions;

    LolBoardStoragePermissionListener(LolBoardActivity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The subscription is added to the activity's disposables so it is disposed together with
        // them.
        activity.disposables.add(new RxPermissions(activity).request(permissions).subscribe(granted -> {
            if (granted) {
                activity.shareScreenshot();
            } else {
                ToastUtil.showToast(activity, "未授权存储权限");
            }
        }));
    }
}
