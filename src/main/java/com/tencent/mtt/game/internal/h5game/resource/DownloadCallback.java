/*
 * Decides whether a resource package can reuse an already downloaded file or must download again
 * for its GameResPackage owner. A different, existing regular file that passes FileChecker.verify
 * against the owner's checksum goes to the owner after the listeners hear onDownloadFinished.
 * Otherwise the owner's start time and url are set and the ResourceManager download begins. If the
 * manager refuses the download, the start time is reset and error 23 is reported.
 */
package com.tencent.mtt.game.internal.h5game.resource;

import android.util.Log;
import android.webkit.ValueCallback;

import java.io.File;

class DownloadCallback implements ValueCallback {
    final GameResPackage owner;
    final String cacheKey;
    final String fileName;
    final File file;
    final String url;

    DownloadCallback(GameResPackage resourcePackage, File file, String url, String cacheKey, String fileName) {
        this.owner = resourcePackage;
        this.file = file;
        this.url = url;
        this.cacheKey = cacheKey;
        this.fileName = fileName;
    }

    @Override
    public void onReceiveValue(Object value0) {
        // A null value passes the cast and leads to a fresh download.
        onFileReady((File) value0);
    }

    public void onFileReady(File downloadedFile) {
        if (downloadedFile != null && !this.file.equals(downloadedFile) && downloadedFile.exists() && downloadedFile.isFile() && FileChecker.verify(downloadedFile, this.owner.checksum)) {
            Log.d("H5GameResPackage", "use previous downloaded file");
            for (ResourceListener listener : this.owner.listeners) {
                listener.onDownloadFinished();
            }
            this.owner.useDownloadedFile(downloadedFile.getAbsolutePath());
            return;
        }
        this.owner.startTime = System.currentTimeMillis();
        this.owner.url = this.url;
        if (!this.owner.resourceManager.download(this.owner.url, this.cacheKey, this.fileName, this.owner)) {
            this.owner.startTime = 0;
            this.owner.reportError(23);
        }
    }
}
