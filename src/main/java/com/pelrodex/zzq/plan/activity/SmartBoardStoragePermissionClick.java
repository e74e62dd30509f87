/*
 * On the dialog button, requests the given permissions through RxPermissions. When they are
 * granted it generates the screenshot; otherwise it shows a toast that storage is not authorized.
 */
package com.pelrodex.zzq.plan.activity;

import android.content.DialogInterface;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelrodex.base.util.ToastUtil;

class SmartBoardStoragePermissionClick implements DialogInterface.OnClickListener {

    final SmartBoardActivity activity;
    final String[] permissions;

    SmartBoardStoragePermissionClick(SmartBoardActivity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Adding the request to compositeDisposable ties its lifetime to the activity's other
        // subscriptions. RxPermissions emits true only when every requested permission is granted.
        this.activity.compositeDisposable.add(new RxPermissions(this.activity)
                .request(this.permissions).subscribe(granted -> {
                    if (granted) {
                        this.activity.generateScreenshot();
                    } else {
                        ToastUtil.showToast(this.activity, "未授权存储权限");
                    }
                }));
    }
}
