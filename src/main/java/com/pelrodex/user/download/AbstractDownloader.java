/*
 * Base contract for downloading a URL and binding a progress view; the current URL and task are
 * static and shared by every subclass.
 */
package com.pelrodex.user.download;

import android.content.Context;

public abstract class AbstractDownloader {
    public static String currentUrl;
    public static DownloadTask currentTask;

    public abstract void download(final Context context, String url, String fileName, String fileTag, String netState);

    public abstract void bindTask(DownloadTask downloadTask);

    public void setCurrentUrl(String str) {
        currentUrl = str;
    }
}
