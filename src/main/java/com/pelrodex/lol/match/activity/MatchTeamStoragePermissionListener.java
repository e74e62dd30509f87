/*
 * Positive-button handler for the team screen's storage permission prompt. It requests the given
 * permissions through RxPermissions and keeps the subscription in compositeDisposable. When every
 * permission is granted it opens the comment list; otherwise it shows a toast.
 */
package com.pelrodex.lol.match.activity;

import android.content.DialogInterface;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelrodex.base.util.ToastUtil;

class MatchTeamStoragePermissionListener implements DialogInterface.OnClickListener {

    final MatchTeamActivity activity;
    /**
     * Permission names chosen by the caller. They are kept by reference and requested together.
     */
    final String[] permissions;

    MatchTeamStoragePermissionListener(MatchTeamActivity activity, String[] ss) {
        this.activity = activity;
        this.permissions = ss;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.compositeDisposable.add(new RxPermissions(activity).request(permissions)
                .subscribe((b) -> {
                    if (b) {//同意权限
                        activity.openCommentList();
                    } else {//拒绝权限
                        ToastUtil.showToast(activity, "未授权存储权限");
                    }
                }));
    }
}
