package com.pelrodex.user.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelrodex.base.util.NetworkUtil2;

/**
 * Follows network changes for the downloader: on Wi-Fi the paused downloads go on, off Wi-Fi the
 * running ones pause.
 */
class DownloadReceiver extends BroadcastReceiver {

    final DownloadManager manager;

    DownloadReceiver(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkUtil2.isWifi(context)) {
            manager.startAll();
        } else {
            manager.pauseAll();
        }
    }
}
