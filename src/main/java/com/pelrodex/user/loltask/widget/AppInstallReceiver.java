package com.pelrodex.user.loltask.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelrodex.user.download.DownloadCallback;

/**
 * Registered by DownloadManager after it launched the installer of fileName: when a package is
 * added, the callback hears status 34 (installed).
 */
public class AppInstallReceiver extends BroadcastReceiver {

    private DownloadCallback callback;
    private String fileName;

    public AppInstallReceiver(DownloadCallback callback) {
        this.callback = callback;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (callback != null && Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            callback.onStatusChanged(34);
        }
    }
}
