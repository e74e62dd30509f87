/*
 * Wraps one SDK express ad as the ExpressNativeAdData the rest of the ad library works with,
 * together with the ExpressTTNativeAd that produced it. The constructor attaches listeners to the
 * SDK ad: an interaction listener whenever the ad is non-null, a video listener only for image
 * mode 5, a dislike callback only when an Activity is available, and a download listener only for
 * interaction type 4. Callers then fetch the view, render and destroy. Every method accepts a null
 * SDK ad; in that case render reports a failure on the main thread.
 */
package com.valretix.room_toutiao.platform.nativead;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.openapi.MGExpressAd;

/**
 * The instance of ExpressTTNativeAdData for specified third party platform.
 *
 */
class ExpressTTNativeAdInstance implements ExpressNativeAdData {

    private final String logTag = "ValretixAds_ExpressTTNativeAdInstance";
    /**
     * Stays true after the first render, so later render calls neither re-render nor report again.
     */
    private boolean rendered = false;

    TTNativeExpressAd ttExpressAd;
    ExpressTTNativeAd expressAd;

    /**
     * ttNativeExpressAd may be null; the instance then attaches no listeners, and render can only
     * report a failure.
     */
    ExpressTTNativeAdInstance(@NonNull ExpressTTNativeAd expressAd, TTNativeExpressAd ttNativeExpressAd) {
        this.expressAd = expressAd;
        this.ttExpressAd = ttNativeExpressAd;
        if (ttExpressAd != null) {
            ttExpressAd.setExpressInteractionListener(new ExpressAdInteractionCallback(this));
            // Image mode 5 is a video ad.
            if (ttExpressAd.getImageMode() == 5) {
                ttExpressAd.setVideoAdListener(new ExpressVideoCallback(this));
            }
            // The dislike callback needs an Activity; without one, no dislike handling is
            // attached.
            Activity ctx = expressAd.getContext();
            if (ctx != null) {
                ttExpressAd.setDislikeCallback(ctx, new ExpressDislikeCallback(this));
            }
            // Set download listener when interaction type is app.
            if (ttExpressAd.getInteractionType() == 4) {
                ttExpressAd.setDownloadListener(new ExpressDownloadListener(this));
            }
        }
    }

    @Override
    public void destroy() {
        if (ttExpressAd != null) {
            ttExpressAd.destroy();
        }
    }

    @Override
    public int getAdPatternType() {
        // Returns -1 when there is no SDK ad, otherwise the SDK image mode, for example 5 for the
        // video case checked in the constructor.
        int result = -1;
        if (ttExpressAd != null) {
            result = ttExpressAd.getImageMode();
        }
        return result;
    }

    @Override
    public View getExpressNativeAdView() {
        if (ttExpressAd != null) {
            View viewResult = ttExpressAd.getExpressAdView();
            // The view is detached from any current parent so that the caller can add it to a new
            // container, because ViewGroup.addView throws if the child already has a parent.
            if (viewResult != null && viewResult.getParent() != null) {
                ((ViewGroup) viewResult.getParent()).removeView(viewResult);
            }
            return viewResult;
        }
        return null;
    }

    @Override
    public void setNativeAdInteractionListener(MGExpressAd.ExpressAdInteractCallback listener) {

    }

    @Override
    public void render() {
        if (ttExpressAd != null) {
            // To prevent double call with one ad data instance.
            if (!rendered) {
                // The flag is set before the SDK call, so a call made while rendering is also
                // ignored.
                rendered = true;
                ttExpressAd.render();
                expressAd.report(4100);
            }
        } else {
            // The failure is posted rather than run inline, so the platform event is raised on the
            // main thread whichever thread called render.
            MainThreadScheduler.post(new RenderFailedTask(this));
        }
    }

}
