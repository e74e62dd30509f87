/*
 * Each callback writes one fixed-text log line, with byte counts only for progress and the app
 * name for finish and install; idle writes nothing.
 */
package com.pelrodex.advertnew.rewardvideo;

import app.ui.LogUtils;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/**
 * Download events of the app a reward video advertises; they are only logged.
 */
class RewardDownloadListener implements TTAppDownloadListener {

    final RewardLoadListener loader;

    RewardDownloadListener(RewardLoadListener loader) {
        this.loader = loader;
    }

    /**
     * No log line for the idle state.
     */
    @Override
    public void onIdle() {
    }

    /**
     * Logs progress as current over total bytes, as in "video ad download : 300/1000".
     */
    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        LogUtils.logInfo("video ad download : " + currBytes + "/" + totalBytes);
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        LogUtils.logInfo("video ad download paused");
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        LogUtils.logInfo("video ad download failed");
    }

    /**
     * Only the app name is logged; the file name and size are not.
     */
    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        LogUtils.logInfo("video ad download finished : " + appName);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        LogUtils.logInfo("video ad installed : " + appName);
    }
}
