/* Stand-in for the X5 game SDK's plugin download manager (not served): downloads nothing. */
package com.tencent.x5gamesdk.tbs.common.download;

public class DownloadManager implements Downloader {
    private static final DownloadManager instance = new DownloadManager();

    public static Downloader getInstance() { return instance; }
}
