/*
 * Confirm callback that starts a download only after two checks. With no available network the
 * confirm is silently dropped, and the file key must also pass the manager's URL check. The start
 * is then posted through a new Handler bound to the calling thread's loop, so CheckRunnable runs
 * on a later pass of that loop.
 */
package com.evvenix.net.upgrade;

import android.content.Context;
import android.os.Handler;

import com.evvenix.net.dialog.ConfirmDialog;
import com.pelrodex.base.util.NetworkUtil2;

/**
 * 弹出升级提示dialog后点击监听
 */
class NetworkCheckListener implements ConfirmDialog.Callback2 {

    final Context context;

    final String fileKey;

    final String fileName;

    final ApkDownloadManager manager;

    NetworkCheckListener(ApkDownloadManager manager, Context context, String fileKey,
        String fileName) {
        this.manager = manager;
        this.context = context;
        this.fileKey = fileKey;
        this.fileName = fileName;
    }

    @Override
    public void onConfirm() {
        if (!NetworkUtil2.isNetworkAvailable(context)) {
            return;
        }
        if (manager.isValidUrl(fileKey)) {
            new Handler().post(new CheckRunnable(this));
        }
    }

    @Override
    public void onCancel() {
    }
}
