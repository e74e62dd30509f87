/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): a split-out download listener of Toutiao2Banner; it
 * only logs the app download states. */
package com.valretix.room_toutiao.platform.banner;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.valretix.commom.utils.LogUtil;

class ExpressDownloadListener implements TTAppDownloadListener {
    final Toutiao2Banner host;

    ExpressDownloadListener(Toutiao2Banner host) {
        this.host = host;
    }

    @Override
    public void onIdle() {
        LogUtil.v("Toutiao2Banner#onIdle");
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        LogUtil.v("Toutiao2Banner#onDownloadActive");
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        LogUtil.v("Toutiao2Banner#onDownloadPaused");
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        LogUtil.v("Toutiao2Banner#onDownloadFailed");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        LogUtil.v("Toutiao2Banner#onDownloadFinished");
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        LogUtil.v("Toutiao2Banner#onInstalled");
    }
}
