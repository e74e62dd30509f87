/*
 * Dialog button handler that requests the given permissions through RxPermissions. When they are
 * granted, it asks ImageDetailActivity's view model to save the image currently shown; when they
 * are refused, it shows a toast instead.
 */
package com.pelrodex.news.detail.view;

import android.content.DialogInterface;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelrodex.base.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

class SavePicPermissionListener implements DialogInterface.OnClickListener {
    final ImageDetailActivity activity;

    final String[] permissions;

    SavePicPermissionListener(ImageDetailActivity imageDetailActivity, String[] strArr) {
        this.activity = imageDetailActivity;
        this.permissions = strArr;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // RxPermissions' request emits true only when every listed permission is granted. The
        // subscription is stored in activity.disposable so the activity can dispose it, and a
        // second click replaces the stored reference. The image url is read at grant time, not at
        // click time.
        this.activity.disposable = new RxPermissions(this.activity).request(this.permissions).subscribeOn(AndroidSchedulers.mainThread()).subscribe(bool -> {
            if (bool.booleanValue()) {
                SavePicPermissionListener.this.activity.imageDetailViewModel.savePic(SavePicPermissionListener.this.activity.getCurrentImageUrl());
                return;
            }
            ToastUtil.showToast(SavePicPermissionListener.this.activity, "暂无储存权限，无法保存图片");
        });
    }
}
