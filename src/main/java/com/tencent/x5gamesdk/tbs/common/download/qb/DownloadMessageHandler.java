/*
 * Runs download start and resume requests on the given looper, with a file lock held by
 * QBDownloadManager guarding each one. Each message opens the manager's lock file and tries to
 * lock it. Message 100 sets up the controller from a Bundle and starts the download. Message 101
 * resumes a download silently. Whenever the lock was taken, it is released after the message is
 * handled.
 */
package com.tencent.x5gamesdk.tbs.common.download.qb;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.FileOutputStream;
import java.nio.channels.FileLock;

class DownloadMessageHandler extends Handler
{
    final QBDownloadManager downloadManager;

    DownloadMessageHandler(QBDownloadManager downloadManager, Looper looper)
    {
        super(looper);
        this.downloadManager = downloadManager;
    }

    @Override
    public void handleMessage(Message msg)
    {

        // If no lock file is set, every message is dropped before anything runs.
        if (downloadManager.lockFile == null)
        {
            return;
        }

        FileOutputStream fos = downloadManager.openLockFile(downloadManager.lockFile);
        if (fos == null)
        {
            Log.d("QBDownloadManager", "startDownloadIfNeeded lockFos is null");
            return;
        }

        // A null lock means another process already holds the download lock
        final FileLock fileLock = downloadManager.tryLockFile(fos);

        switch (msg.what)
        {
            // For message 100, msg.obj must be a Bundle. The controller is set up before the lock
            // check, so a non-silent request can still report that a download is in progress when
            // it is refused.
            case 100:

                Bundle extra = (Bundle) msg.obj;

                boolean isSilent = extra.getBoolean("key_qb_download_issilent");

                downloadManager.downloadController.init(isSilent, downloadManager, extra);
                if (fileLock == null)
                {
                    Log.d("QBDownloadManager", "startDownloadIfNeeded fileLock is null");

                    if (!isSilent)
                    {
                        downloadManager.downloadController.notifyDownloading();
                    }

                    return;
                }

                downloadManager.downloadController.startDownload();

                break;

            // Message 101 does nothing without the lock; otherwise it resets the controller as
            // silent with an empty Bundle before resuming.
            case 101:

                if (fileLock == null)
                {
                    break;
                }

                downloadManager.downloadController.init(true,downloadManager, new Bundle());
                downloadManager.downloadController.continueDownload();

                break;
        }

        // Any message with an unhandled what value also reaches this point, so a lock taken for it
        // is still released.
        if (fileLock == null)
        {
            return;
        }

        downloadManager.releaseFileLock(fileLock, fos);
    }
}
