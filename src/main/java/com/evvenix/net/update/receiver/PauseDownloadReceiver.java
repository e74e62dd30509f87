/*
 * Toggles the held download task on each broadcast by status code: 3 pauses it, while -2, -1 or 0
 * reuse and restart it. setDownloadTask must be called first.
 */
package com.evvenix.net.update.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.liulishuo.filedownloader.BaseDownloadTask;

public class PauseDownloadReceiver extends BroadcastReceiver {
    public BaseDownloadTask downloadTask;

    public void setDownloadTask(BaseDownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Status is read once, so a pause in the first branch cannot also trigger a restart
            // below; any other status does nothing.
            byte status = downloadTask.getStatus();

            // pause a running download, restart a stopped one
            if (3 == status) {
                downloadTask.pause();
            }

            if (-2 == status) {
                downloadTask.reuse();
                downloadTask.start();
            }

            if (-1 == status
                    || status == 0) {
                downloadTask.reuse();
                downloadTask.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
