/*
 * Wraps one Mintegral campaign as an express native ad. Construction creates a view from the
 * campaign's type and wires render, close and media-click listeners that report back through the
 * adapter. render registers the view and its clickable views with the adapter and, if they are
 * accepted, schedules a RenderTask. destroy unregisters the view and the interaction listener,
 * then drops the view and context, so render must not follow destroy.
 */
package com.valretix.room_mobvista.platform.nativead;

import android.app.Activity;
import android.view.View;

import com.mintegral.msdk.out.Campaign;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.openapi.MGExpressAd;

/**
 * express native ad implementation
 *
 */
class ExpressMintegralNativeAdInstance implements ExpressNativeAdData {

    private final String logTag;
    private Activity context;

    private int adPatternType;
    private int viewType;

    ExpressMintegralNativeAdAdapter adapter;
    IExpressNativeView<Campaign> nativeView;
    Campaign campaign;

    /**
     * RenderTask sets this on its first run, so report(4100) reaches the adapter at most once per
     * instance.
     */
    boolean reported = false;

    ExpressMintegralNativeAdInstance(ExpressMintegralNativeAdAdapter adapter,
                                     Campaign campaign) {
        logTag = "ValretixAds_ExpressMintegralNativeAdInstance#"
                + (campaign != null ? campaign.getId() : null);
        this.adapter = adapter;
        this.campaign = campaign;
        this.context = adapter.getContext();
        adPatternType = this.campaign.getType();
        // The view type is the campaign type unchanged, so ExpressNativeViewFactory picks the view
        // by campaign type.
        viewType = adPatternType;
        initView(adapter);
    }

    private void initView(ExpressMintegralNativeAdAdapter adapter) {
        nativeView = ExpressNativeViewFactory.createNativeView(context, viewType);
        nativeView.setOnRenderListener(new ExpressRenderListener(this, adapter));
        nativeView.setOnCloseListener(new ExpressCloseListener(this, adapter));
        nativeView.setOnMediaViewClickListener(new ExpressMediaViewClickListener(this, adapter));
    }

    @Override
    public void destroy() {
        if (nativeView != null) {
            if (adapter != null) {
                adapter.unregisterView(nativeView.getView(), campaign);
            }
            nativeView.destroy();
            nativeView = null;
        }
        if (adapter != null) {
            adapter.unregisterInteractionListener(campaign);
        }
        context = null;
    }

    @Override
    public int getAdPatternType() {
        return adPatternType;
    }

    @Override
    public View getExpressNativeAdView() {
        return nativeView.getView();
    }

    @Override
    public void render() {
        try {
            // Rendering is scheduled only when the adapter accepts the registration. A refusal is
            // just logged, with no platform event.
            if (adapter.registerView(nativeView.getView(), nativeView.getClickableViewList(), campaign)) {
                MainThreadScheduler.runOnUiThread(new RenderTask(this));
            } else {
                LogUtil.e(logTag, "[Mintegral] express native ad render fail, reason : register view failed");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            LogUtil.e(logTag, "[Mintegral] express native ad render fail: " + throwable);
            // Any throwable from registration or scheduling goes to the platform as event 4099
            // with code 2700 and the throwable's message.
            adapter.callEventToPlatform(4099, 2700,
                throwable.getMessage(), this);
        }
    }

    @Override
    public void setNativeAdInteractionListener(MGExpressAd.ExpressAdInteractCallback callback) {
        adapter.registerInteractionListener(campaign, this);
    }
}
