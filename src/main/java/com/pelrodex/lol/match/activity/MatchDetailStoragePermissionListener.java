/*
 * Positive-button handler for the storage permission prompt on the match detail screen. A click
 * requests the given permissions through RxPermissions, and the subscription is added to the
 * activity's disposables.
 */
package com.pelrodex.lol.match.activity;

import android.content.DialogInterface;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelrodex.base.util.ToastUtil;

class MatchDetailStoragePermissionListener implements DialogInterface.OnClickListener {

    final MatchDetailActivity activity;
    /**
     * Permission names chosen by the caller. The array is kept by reference and passed to the
     * request as it is.
     */
    final String[] permissions;

    MatchDetailStoragePermissionListener(MatchDetailActivity activity, String[] ss) {
        this.activity = activity;
        this.permissions = ss;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Kept in disposables. saveScreenshot runs only when every requested permission is
        // granted; otherwise a toast shows.
        activity.disposables.add(new RxPermissions(activity).request(permissions)
                .subscribe((b) -> {
                    // RxPermissions' request emits one combined boolean for the whole array.
                    if (b) {//同意权限
                        activity.saveScreenshot();
                    } else {//拒绝权限
                        ToastUtil.showToast(activity, "未授权存储权限");
                    }
                }));
    }
}
