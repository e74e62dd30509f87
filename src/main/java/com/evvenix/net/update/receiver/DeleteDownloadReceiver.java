/*
 * Handles a delete broadcast for one download. It cancels the notification whose id is in the
 * action, pauses the held task and removes it from ApkDownloadManager's shared task map by URL.
 * setDownloadTask must be called before any broadcast arrives.
 */
package com.evvenix.net.update.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evvenix.net.upgrade.ApkDownloadManager;
import com.liulishuo.filedownloader.BaseDownloadTask;

public class DeleteDownloadReceiver extends BroadcastReceiver {
    public BaseDownloadTask downloadTask;

    public void setDownloadTask(BaseDownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception, such as a null action, a non-numeric id or an unset task, is swallowed,
        // and the steps after it are left undone.
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // the notification id follows a 6-character action prefix
            String mId = intent.getAction().substring(6, intent.getAction().length());
            // For an action "abcdef42", the substring is "42" and notification 42 is cancelled.
            notificationManager.cancel(Integer.valueOf(mId));
            downloadTask.setTag(Integer.valueOf(4));
            downloadTask.pause();
            ApkDownloadManager.downloadTasks.remove(downloadTask.getUrl());
            if(ApkDownloadManager.downloadController != null) {
                // The controller is cancelled only when it exists and its current URL equals this
                // task's URL, so deleting another queued download leaves the active one running.
                if (!TextUtils.isEmpty(ApkDownloadManager.currentDownloadUrl) && ApkDownloadManager.currentDownloadUrl.equals(downloadTask.getUrl())) {
                    ApkDownloadManager.downloadController.cancel();
                }
            }
        } catch (Exception e) {
        }
    }
}
