/*
 * Dialog button handler that requests the given permissions and hands the boolean result to
 * PermissionRequestConsumer, which starts the manager's own download when they are granted. Unlike
 * DownloadClickListener it carries no URL or file name, so the download relies on what the manager
 * holds.
 */
package com.evvenix.net.upgrade;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 请求存储卡权限
 */
class PermissionRequestClickListener implements DialogInterface.OnClickListener {

    final UpgradeManager manager;
    final Context context;
    final String[] permissions;

    PermissionRequestClickListener(UpgradeManager manager, Context context, String[] permissions) {
        this.manager = manager;
        this.context = context;
        this.permissions = permissions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CompositeDisposable mDisposable = new CompositeDisposable();
        // The context must be a FragmentActivity or the cast fails; PermissionRequestConsumer
        // reads this listener's manager and context.
        Disposable disposable = new RxPermissions((FragmentActivity) context)
                .request(permissions)
                .subscribe(new PermissionRequestConsumer(this));
        mDisposable.add(disposable);
    }
}
