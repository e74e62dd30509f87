/*
 * Handles the SDK dislike dialog for one express ad instance. Cancel does nothing and refuse only
 * logs. Picking a reason detaches the ad's view from its parent and posts an
 * ExpressRenderEventRunnable, built with this callback, through MainThreadScheduler.
 */
package com.valretix.room_toutiao.platform.nativead;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.helper.MainThreadScheduler;

/**
 * Event to be call when user dislike the ad.
 *
 */
class ExpressDislikeCallback implements TTAdDislike.DislikeInteractionCallback {

    final ExpressTTNativeAdInstance adInstance;

    ExpressDislikeCallback(ExpressTTNativeAdInstance adInstance) {
        this.adInstance = adInstance;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onRefuse() {
        LogUtil.d("ValretixAds_ExpressTTNativeAdInstance", "onRefuse: ");
    }

    @Override
    public void onSelected(int position, String value) {
        // when selected, nativeAdView is removed from its parent.
        View nativeAdView = adInstance.ttExpressAd.getExpressAdView();
        // A null view, or one not attached anywhere, skips the removal.
        if (nativeAdView != null && nativeAdView.getParent() != null) {
            ((ViewGroup) nativeAdView.getParent()).removeView(nativeAdView);
        }
        // This is posted whether or not a view was removed.
        MainThreadScheduler.post(new ExpressRenderEventRunnable(this));
    }
}
