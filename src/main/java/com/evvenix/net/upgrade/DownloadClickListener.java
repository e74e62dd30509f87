/*
 * Handles a dialog confirm button by requesting the stored runtime permissions, then passing the
 * boolean result to StoragePermissionConsumer. That consumer downloads the APK from the stored URL
 * under a name built from the stored file name. The context must be a FragmentActivity, because it
 * is cast for RxPermissions.
 */
package com.evvenix.net.upgrade;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 选择更新，点击下载新的APP
 */
class DownloadClickListener implements DialogInterface.OnClickListener {

    final UpgradeManager manager;
    final Context context;
    /**
     * Read later by StoragePermissionConsumer once permission is granted.
     */
    final String[] permissions;
    final String fileName;
    final String url;

    DownloadClickListener(UpgradeManager manager, Context context, String[] permissions, String fileName, String url) {
        this.manager = manager;
        this.context = context;
        this.permissions = permissions;
        this.fileName = fileName;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CompositeDisposable mDisposable = new CompositeDisposable();
        // Throws ClassCastException if the context is not a FragmentActivity; the grant result
        // goes to StoragePermissionConsumer, which reads this listener's fields.
        Disposable disposable = new RxPermissions((FragmentActivity) context)
                .request(permissions)
                .subscribe(new StoragePermissionConsumer(this));
        mDisposable.add(disposable);
    }
}
