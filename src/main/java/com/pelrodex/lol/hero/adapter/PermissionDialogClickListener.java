/*
 * Dialog button handler that requests read and write external storage through RxPermissions for
 * the adapter's activity. It sends the result to PermissionResultConsumer and any error to
 * PermissionErrorConsumer.
 */
package com.pelrodex.lol.hero.adapter;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class PermissionDialogClickListener implements DialogInterface.OnClickListener {

    final HeroSkinAdapter skinAdapter;
    /**
     * Launch arguments for the 3D model screen, held until the permission result arrives.
     */
    final Bundle extras;

    PermissionDialogClickListener(HeroSkinAdapter skinAdapter, Bundle extras) {
        this.skinAdapter = skinAdapter;
        this.extras = extras;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 请求权限
        RxPermissions rxPermission = new RxPermissions(skinAdapter.activity);
        // The result is observed on the main thread because the result consumer starts an
        // activity.
        rxPermission.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PermissionResultConsumer(this), new PermissionErrorConsumer(this));
    }
}
