/*
 * Receives integer status codes from the download and install flow.
 */
package com.pelrodex.user.download;

public interface DownloadCallback {
    void onStatusChanged(int status);
}
