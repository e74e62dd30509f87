/* Stand-in for the H5 game SDK's game resource listener (not served). */
package com.tencent.mtt.game.internal.h5game.resource;

public interface ResourceListener {
    void onStartDownload();
    void onDownloadProgress(int progress);
    void onDownloadFinished();
    void onStartUnzip();
    void onUnzipProgress(int progress);
    void onUnzipFinished();
    void onGameCacheReady(int result);
    void onError(int error);
    void onTaskFinished(int result);
}
