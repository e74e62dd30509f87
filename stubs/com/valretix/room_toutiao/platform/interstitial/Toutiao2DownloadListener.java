/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): a split-out download listener of Toutiao2Interstitial; it
 * only logs the app download states. */
package com.valretix.room_toutiao.platform.interstitial;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.valretix.commom.utils.LogUtil;

class Toutiao2DownloadListener implements TTAppDownloadListener {
    final Toutiao2Interstitial host;

    Toutiao2DownloadListener(Toutiao2Interstitial host) {
        this.host = host;
    }

    @Override
    public void onIdle() {
        LogUtil.v("Toutiao2Interstitial#onIdle");
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        LogUtil.v("Toutiao2Interstitial#onDownloadActive");
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        LogUtil.v("Toutiao2Interstitial#onDownloadPaused");
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        LogUtil.v("Toutiao2Interstitial#onDownloadFailed");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        LogUtil.v("Toutiao2Interstitial#onDownloadFinished");
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        LogUtil.v("Toutiao2Interstitial#onInstalled");
    }
}
