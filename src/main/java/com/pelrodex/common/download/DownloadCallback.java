/*
 * Receives progress, completion and error reports for a single download.
 */
package com.pelrodex.common.download;

public interface DownloadCallback {

    void onProgress(DownloadInfo info);

    void onComplete(DownloadInfo info);

    void error(String msg,int code);
}
