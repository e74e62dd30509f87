/*
 * Dialog button handler on the player detail screen. It requests the given permissions and, if
 * they are granted, creates the screenshot; otherwise it toasts that storage permission was not
 * granted. The subscription is kept in the activity's disposables.
 */
package com.pelrodex.lol.match.activity;

import android.content.DialogInterface;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelrodex.base.util.ToastUtil;

class StoragePermissionListener implements DialogInterface.OnClickListener {
    final MatchPlayerDetailActivity activity;

    final String[] permissions;

    StoragePermissionListener(MatchPlayerDetailActivity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.disposables.add(new RxPermissions(activity).request(permissions)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        activity.createScreenshot();
                    } else {
                        ToastUtil.showToast(activity, "未授权存储权限");
                    }
                }));
    }
}
