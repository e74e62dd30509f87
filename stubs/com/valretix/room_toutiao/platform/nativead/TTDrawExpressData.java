/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): one rendered draw-express ad of TTDrawExpress. */
package com.valretix.room_toutiao.platform.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.openapi.MGExpressAd;

class TTDrawExpressData implements ExpressNativeAdData {
    final TTDrawExpress platform;
    final TTNativeExpressAd ad;

    TTDrawExpressData(TTDrawExpress platform, TTNativeExpressAd ad, Context context, float width, float height) {
        this.platform = platform;
        this.ad = ad;
    }

    @Override
    public View getExpressNativeAdView() {
        View view = ad.getExpressAdView();
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public int getAdPatternType() {
        return ad.getImageMode();
    }

    @Override
    public void setNativeAdInteractionListener(MGExpressAd.ExpressAdInteractCallback callback) {
        platform.setInteractLiserner(ad, callback);
    }

    /** The ad was rendered when it loaded, so rendering only reports the show. */
    @Override
    public void render() {
        platform.report(4100);
    }

    @Override
    public void destroy() {
        platform.releaseAd(ad);
        ad.destroy();
    }
}
