/*
 * Dialog button handler on the match area screen. When tapped, it requests the given permissions
 * through RxPermissions. If they are granted, it generates the screenshot and logs an analytics
 * event; otherwise it shows a toast saying storage permission was not granted.
 */
package com.pelrodex.lol.match.activity;

import android.content.DialogInterface;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelrodex.base.util.ToastUtil;

import app.device.Analytics;

class ScreenshotPermissionListener implements DialogInterface.OnClickListener {
    final MatchAreaActivity activity;

    final String[] permissions;

    ScreenshotPermissionListener(MatchAreaActivity activity,
                                 String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // RxPermissions.request emits one boolean, which is true only when every permission in the
        // array is granted.
        new RxPermissions(activity).request(permissions)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        activity.generateScreenshot();
                        Analytics.onEvent(activity,
                                "c_fx_lol_alone_match_details_page_screenshots");
                    } else {
                        ToastUtil.showToast(activity, "未授权存储权限");
                    }
                });
    }
}
