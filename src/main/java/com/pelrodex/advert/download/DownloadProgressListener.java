/*
 * Receives AdDownloadTask's callbacks on the UI thread: start first, then any progress updates,
 * then complete or error.
 */
package com.pelrodex.advert.download;

import com.pelrodex.common.download.DownloadInfo;

public interface DownloadProgressListener {
    void error(String msg, int code);
    void complete(DownloadInfo downloadInfo);
    void progress(DownloadInfo downloadInfo);
    void start();
}
