/*
 * Bridges one loaded express (template) ad to the host's NativeExpressAdListener and to tracking.
 * onExpressAdsLoaded must run first. It keeps the first MobNativeExpress of the list and wraps it
 * in the NativeExpressAd handed to the host; reportExposure and onAdClicked2 later read both.
 * Exposure and click reports write view information into the shared extras map before tracking or
 * click handling runs. Render results go straight to the listener.
 */
package com.mob.adsdk.msad.nativ;

import android.view.View;

import com.mob.adsdk.log.AdRequestManager;
import com.mob.adsdk.nativ.express.ExpressAdInteractionListener;
import com.mob.adsdk.nativ.express.ExpressAdMediaListener;
import com.mob.adsdk.nativ.express.NativeExpressAd;
import com.mob.adsdk.nativ.express.NativeExpressAdListener;
import com.mob.adsdk.service.NativeAdClickHandler;
import com.mob.adsdk.utils.ViewUtils;

import java.util.HashMap;
import java.util.List;

public final class ExpressAdAdapter {
    private NativeExpressAdListener listener;
    private NativeExpressAd expressAdView;
    private String slotId;

    /**
     * The wrapped ad, kept for tracking; its AdSlot supplies the exposure URLs and the touch
     * tracker.
     */
    private MobNativeExpress expressAd;
    /**
     * Report parameters shared by all reports of this adapter; view info and error fields are
     * written into it in place.
     */
    private HashMap<String, Object> extras;

    public ExpressAdAdapter(HashMap<String, Object> arg, NativeExpressAdListener l, String thisAdSlotId) {
        this.listener = l;
        this.extras = arg;
        this.slotId = thisAdSlotId;
    }

    /**
     * Needs a prior non-empty load. View info is written into extras before the tracking URLs are
     * sent, and the host is told last.
     */
    public final void reportExposure() {
        ViewUtils.putViewInfo(this.expressAdView.getExpressAdView(), extras);
        this.expressAdView.getExpressAdView().getContext();

        AdRequestManager.sendTrackingUrls(expressAd.getAdSlot().adInfo.exposureTracking, expressAd.getAdSlot
                ().touchTracker, null, 0, extras);
        if (listener != null) {
            listener.onAdExposure();
        }
    }

    /**
     * 渲染失败
     */
    public final void reportRenderFail(int code, String msg) {
        // These keys stay in extras, which later reports from this adapter also pass on.
        extras.put("errcode", code);
        extras.put("errmsg", msg);
        AdRequestManager.sendUrl(extras, slotId);
        listener.onRenderFail();
    }

    /**
     * A null list does nothing, while an empty list still calls onAdLoaded, with null. Only the
     * first ad is used, so three loaded ads yield one wrapper, for index 0.
     */
    public final void onExpressAdsLoaded(List<MobNativeExpress> mobNativeExpresses) {
        if (listener == null) return;
        if (mobNativeExpresses != null) {
            // Cleared first so an empty list cannot hand an earlier wrapper to the listener again.
            this.expressAdView = null;
            if (mobNativeExpresses.size() > 0) {
                final MobNativeExpress mobNativeExpress = mobNativeExpresses.get(0);
                this.expressAd = mobNativeExpress;
                this.expressAdView = new NativeExpressAd() {
                    @Override
                    public void destroy() {
                        mobNativeExpress.destroy();
                    }

                    @Override
                    public int getAdPatternType() {
                        return mobNativeExpress.getAdPatternType();
                    }

                    @Override
                    public String getDesc() {
                        return mobNativeExpress.getDesc();
                    }

                    @Override
                    public int getECPM() {
                        // No price is exposed for these ads; every caller gets -1.
                        return -1;
                    }

                    @Override
                    public View getExpressAdView() {
                        return mobNativeExpress.getAdView();
                    }

                    @Override
                    public String getTitle() {
                        return mobNativeExpress.getTitle();
                    }

                    @Override
                    public void render() {
                        mobNativeExpress.render();
                    }

                    @Override
                    public void setInteractionListener(ExpressAdInteractionListener adInteractionListener) {
                        mobNativeExpress.setInteractionListener(adInteractionListener);
                    }

                    @Override
                    public ExpressAdInteractionListener getInteractionListener() {
                        return mobNativeExpress.getInteractionListener();
                    }

                    @Override
                    public void setExpressAdMediaListener(ExpressAdMediaListener adMediaListener) {
                        mobNativeExpress.setExpressAdMediaListener(adMediaListener);
                    }

                    @Override
                    public ExpressAdMediaListener getExpressAdMediaListener() {
                        return mobNativeExpress.getExpressAdMediaListener();
                    }
                };
            }
            listener.onAdLoaded(expressAdView);
        }
    }


    public final void notifyClosed() {
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    public final void notifyRenderSuccess() {
        listener.onRenderSuccess();
    }

    /**
     * Needs a prior non-empty load. The host's listener, read back from the wrapped ad, is
     * notified only after NativeAdClickHandler has handled the click, the reverse of the feed
     * adapter's order.
     */
    public final void onAdClicked2() {
        ViewUtils.putViewInfo(expressAd.getAdView(), extras);

        NativeAdClickHandler.handleClick(expressAd);

        if (expressAdView.getInteractionListener() != null)
            expressAdView.getInteractionListener().onAdClicked();
    }
}
