/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the rendered (express) native facade and its callbacks. */
package com.valretix.openapi;

import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.openapi.base.MGNormalAd;

import java.util.List;

public interface MGExpressAd extends MGNormalAd {
    interface ExpressAdLoadCallback {
        void onLoaded(List<ExpressNativeAdData> list);

        void onLoadFailed(int code, String message);
    }

    interface ExpressAdInteractCallback {
        void onShow();

        void onShowFailed(int code, String message);

        void onClick();

        void onClose();
    }
}
