/*
 * Positive button of the storage permission dialog: it requests the given permissions through
 * RxPermissions and goes on to share image generation only if they are granted.
 */
package com.pelrodex.lol.hero.activity;

import android.content.DialogInterface;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelrodex.base.util.ToastUtil;

class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    final String[] permissions;
    final HeroTabHostActivity activity;

    PermissionDialogClickListener(HeroTabHostActivity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Kept in the activity's disposables so the request is dropped in onDestroy; the emitted
        // value is true only when every requested permission is granted.
        activity.disposables.add(new RxPermissions(activity).request(permissions).subscribe(aBoolean -> {
            if (aBoolean) {
                activity.generateShareImage();
            } else {
                ToastUtil.showToast(activity, "未授权存储权限");
            }
        }));
    }
}
