/*
 * Handles the dislike menu of an express banner shown by ExpressShowTask. Cancel and refuse are
 * only logged. A selected reason empties the container and reports event 16, but only when the
 * banner is set to show a close button.
 */
package com.valretix.room_toutiao.platform.banner;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.valretix.commom.utils.LogUtil;

class ExpressDislikeCallback implements TTAdDislike.DislikeInteractionCallback {

    final ExpressShowTask showTask;

    ExpressDislikeCallback(ExpressShowTask showTask) {
        this.showTask = showTask;
    }

    @Override
    public void onCancel() {
        // Cancel successful
        LogUtil.d(Toutiao2Banner.TAG, "onCancel");
    }

    @Override
    public void onRefuse() {
        // User click don't dislike message
        LogUtil.d(Toutiao2Banner.TAG, "onRefuse: ");
    }

    @Override
    public void onSelected(int position, String value) {
        LogUtil.d(Toutiao2Banner.TAG, String.format("Show close button %s, close value %s. ", showTask.banner.isShowCloseButton(), value));
        if (showTask.banner.isShowCloseButton()) {
            showTask.group.removeAllViews();
            showTask.banner.callAdEvent(16);
        }
    }
}
