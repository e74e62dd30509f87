/* Stand-in for the X5 game SDK's plugin progress listener (not served). */
package com.tencent.x5gamesdk.common.plugin;

public interface PluginListener {
    default void onPrepareStart(String packageName, int status) {}
    default void onPrepareQueued(String packageName, int status) {}
    default void onPrepareFinished(String packageName, QBPluginItemInfo info, int status, int errorCode) {}
    default void onDownloadStart(String packageName, int fileSize) {}
    default void onDownloadProgress(String packageName, int progress) {}
    default void onDownloadFailed(String packageName, int errorCode, int detailCode) {}
    default void onDownloadSuccess(String packageName, String savePath) {}
}
