/*
 * Shows short toasts for the download manager. Message 1000 carries a String, which is shown using
 * the manager's context on the looper of the thread that created this handler.
 */
package com.tencent.x5gamesdk.tbs.common.download.qb;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ToastMessageHandler extends Handler
{
    final QBDownloadManager downloadManager;

    ToastMessageHandler(QBDownloadManager downloadManager)
    {
        this.downloadManager = downloadManager;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // Only what 1000 is handled; msg.obj must be a String.
        if (msg.what == 1000)
        {
            Toast.makeText(downloadManager.context, (String) msg.obj, Toast.LENGTH_SHORT).show();
        }
    }
}
