/*
 * Exposes a loaded QYS template ad as ExpressNativeAdData by delegating to the QYSExpress that
 * created it. The view is that platform's show container, render shows the ad into it, and the
 * interaction listener is forwarded.
 */
package com.valretix.room_qys.platfom.template;

import android.view.View;

import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.openapi.MGExpressAd;

public class QYSExpressData implements ExpressNativeAdData {

    private QYSExpress platform;

    public QYSExpressData(QYSExpress platform) {
        this.platform = platform;
    }

    @Override
    public void destroy() {
    }

    @Override
    public int getAdPatternType() {
        return 0;
    }

    @Override
    public View getExpressNativeAdView() {
        return platform.getAdView();
    }

    @Override
    public void render() {
        platform.onRender();
    }

    @Override
    public void setNativeAdInteractionListener(MGExpressAd.ExpressAdInteractCallback mgExpressAdInteractCallback) {
        platform.setInteractListener(mgExpressAdInteractCallback);
    }
}
