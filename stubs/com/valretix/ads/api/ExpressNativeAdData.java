/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): one rendered (express) native ad. */
package com.valretix.ads.api;

import android.view.View;

import com.valretix.openapi.MGExpressAd;

public interface ExpressNativeAdData {
    View getExpressNativeAdView();

    int getAdPatternType();

    void setNativeAdInteractionListener(MGExpressAd.ExpressAdInteractCallback callback);

    void render();

    void destroy();
}
