/* Stand-in for the X5 game SDK's browser download manager (not served): the state its message handlers use; no browser download is controlled here. */
package com.tencent.x5gamesdk.tbs.common.download.qb;

import android.content.Context;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;

class QBDownloadManager {
    Context context;
    File lockFile;
    DownloadController downloadController;

    FileOutputStream openLockFile(File file) {
        try {
            return new FileOutputStream(file);
        } catch (IOException e) {
            return null;
        }
    }

    FileLock tryLockFile(FileOutputStream fos) {
        try {
            return fos.getChannel().tryLock();
        } catch (IOException e) {
            return null;
        }
    }

    void releaseFileLock(FileLock lock, FileOutputStream fos) {
        try {
            lock.release();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    interface DownloadController {
        void init(boolean silent, QBDownloadManager manager, Bundle extra);
        void notifyDownloading();
        void startDownload();
        void continueDownload();
    }
}
