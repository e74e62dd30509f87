/*
 * Holds the arguments of a storage-permission request until the user grants it, then hands them to
 * the manager's download check.
 */
package com.pelrodex.user.download;

import com.pelrodex.user.loltask.widget.permission.PermissionCallback;

class StoragePermissionCallback implements PermissionCallback {
    final DownloadManager manager;
    final String url;
    final String fileName;
    final DownloadCallback callback;
    final String extra;
    final String fallbackName;

    StoragePermissionCallback(DownloadManager manager, String url, String fileName, DownloadCallback callback, String extra, String fallbackName) {
        this.manager = manager;
        this.url = url;
        this.fileName = fileName;
        this.callback = callback;
        this.extra = extra;
        this.fallbackName = fallbackName;
    }

    /**
     * With storage allowed the manager installs a file already downloaded or resumes a known task.
     */
    @Override
    public void onPermissionGranted() {
        // fileName and callback reach the install receiver only when a file already downloaded is
        // opened in the installer.
        manager.shouldStartDownload(url, callback, fileName);
    }
}
