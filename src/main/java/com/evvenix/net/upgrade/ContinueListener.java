/*
 * Dialog callback that, on confirm, passes the stored context, file key and file name to the
 * manager's download method and does nothing on cancel. All four values are fixed at construction
 * and read only in onConfirm.
 */
package com.evvenix.net.upgrade;

import android.content.Context;

import com.evvenix.net.dialog.ConfirmDialog;

/**
 * 弹出升级提示dialog后点击监听
 *
 */
class ContinueListener implements ConfirmDialog.Callback2 {

    final Context context;

    final String fileKey;

    final String fileName;

    final ApkDownloadManager manager;

    ContinueListener(ApkDownloadManager manager, Context context, String fileKey, String fileName) {
        this.manager = manager;
        this.context = context;
        this.fileKey = fileKey;
        this.fileName = fileName;
    }

    @Override
    public void onConfirm() {
        manager.download(context, fileKey, fileName);
    }

    @Override
    public void onCancel() {
    }
}
