/*
 * Handles the dislike menu of a banner shown by BannerShowTask. Cancel and refuse are only logged.
 * A selected reason empties the container and reports event 16, but only when the banner is set to
 * show a close button; otherwise the banner stays in place.
 */
package com.valretix.room_toutiao.platform.banner;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.valretix.commom.utils.LogUtil;

class BannerDislikeCallback implements TTAdDislike.DislikeInteractionCallback {

    final BannerShowTask showTask;

    BannerDislikeCallback(BannerShowTask showTask) {
        this.showTask = showTask;
    }

    @Override
    public void onCancel() {
        // Cancel successful
        LogUtil.d(ToutiaoBanner.TAG, "onCancel");
    }

    @Override
    public void onRefuse() {
        // User click don't dislike message
        LogUtil.d(ToutiaoBanner.TAG, "onRefuse: ");
    }

    @Override
    public void onSelected(int i, String s) {
        LogUtil.d(ToutiaoBanner.TAG, String.format("Show close button %s, close value %s. ", showTask.banner.isShowCloseButton(), s));
        if (showTask.banner.isShowCloseButton()) {
            showTask.group.removeAllViews();
            showTask.banner.callAdEvent(16);
        }
    }
}
