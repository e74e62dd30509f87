/*
 * Wraps one GDT template ad view for the app side. render reports 4100 only on its first call for
 * this wrapper, but renders the view every time. destroy detaches from the owning
 * ExpressGDTNativeAd and destroys the view. The owner is used for listener registration and the
 * platform for reporting events.
 */
package com.valretix.room_gdt.platform.nativead;

import android.view.View;

import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.openapi.MGExpressAd;
import com.valretix.platform.base.BasicPlatform;
import com.qq.e.ads.nativ.NativeExpressADView;

class ExpressGDTNativeAdData implements ExpressNativeAdData {

    /**
     * Guards the one-time report so that rendering the same view again does not report again.
     */
    private boolean rendered = false;
    private ExpressGDTNativeAd ownerAd;
    private NativeExpressADView expressView;
    private BasicPlatform platform;

    ExpressGDTNativeAdData(BasicPlatform platform, ExpressGDTNativeAd ownerAd, NativeExpressADView adView) {
        this.ownerAd = ownerAd;
        this.expressView = adView;
        this.platform = platform;
    }

    @Override
    public int getAdPatternType() {
        // The pattern type comes from the view's bound data; with no view or no bound data the
        // result is 0.
        if (null != expressView) {
            if (null != expressView.getBoundData()) {
                return expressView.getBoundData().getAdPatternType();
            }
        }
        return 0;
    }

    @Override
    public View getExpressNativeAdView() {
        return expressView;
    }

    @Override
    public void setNativeAdInteractionListener(MGExpressAd.ExpressAdInteractCallback callback) {
        if (null != ownerAd) {
            ownerAd.registerInteractionListener(expressView, callback);
        }
    }


    @Override
    public void render() {
        if (null != expressView) {
            if (!rendered) {
                rendered = true;
                platform.report(4100);
            }
            expressView.render();
        } else {
            // With no view, render sends event 4099 with code 2700 instead of rendering.
            platform.callEventToPlatform(4099,
                    2700,
                    "unknown why the ad view not draw",
                    null);
        }
    }

    @Override
    public void destroy() {
        if (null != ownerAd) {
            ownerAd.unregisterInteractionListener(expressView);
            // Clearing ownerAd makes later setNativeAdInteractionListener calls, and any repeated
            // destroy, skip the owner; the view's destroy is still called each time.
            ownerAd = null;
        }

        if (null != expressView) {
            expressView.destroy();
        }
    }
}
