/*
 * Callbacks through which one download reports progress, start and cancellation.
 */
package com.evvenix.net.upgrade;

/**
 * @description 下载操作回调接口
 */
public interface DownloadController {
    void onProgress(int progress, int max);

    void cancel();

    void start();
}
