/*
 * Logs app-download progress for an express ad; ExpressTTNativeAdInstance attaches it only when
 * the ad's interaction type is 4. Each download state writes one verbose log line. Active progress
 * is the exception: the SDK may report it repeatedly, but it logs only once per listener.
 */
package com.valretix.room_toutiao.platform.nativead;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.valretix.commom.utils.LogUtil;

class ExpressDownloadListener implements TTAppDownloadListener{

    /**
     * Set on the first onDownloadActive and never cleared, so later progress calls on this
     * listener, including ones after a pause, write nothing.
     */
    private boolean activeLogged;

    final ExpressTTNativeAdInstance adInstance;

    ExpressDownloadListener(ExpressTTNativeAdInstance adInstance) {
        this.adInstance = adInstance;
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        if (!activeLogged) {
            activeLogged = true;
            LogUtil.v("ExpressTTNativeAdData#onDownloadActive: 下载中，点击暂停");
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        LogUtil.v("ExpressTTNativeAdData#onDownloadPaused: 下载暂停，点击继续");
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        LogUtil.v("ExpressTTNativeAdData#onDownloadFailed: 下载失败，点击重新下载");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        LogUtil.v("ExpressTTNativeAdData#onDownloadFinished: 点击安装");
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        LogUtil.v("ExpressTTNativeAdData#onInstalled: 安装完成，点击图片打开");
    }

    @Override
    public void onIdle() {
        LogUtil.v("ExpressTTNativeAdData#onIdle: 点击开始下载");
    }
}
