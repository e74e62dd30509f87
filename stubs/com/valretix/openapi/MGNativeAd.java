/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the self-rendered native facade and its callbacks. */
package com.valretix.openapi;

import com.valretix.ads.api.NativeData;
import com.valretix.openapi.base.MGNormalAd;

import java.util.List;

public interface MGNativeAd extends MGNormalAd {
    interface NativeAdLoadCallback {
        void onLoaded(List<NativeData> list);

        void onLoadFailed(int code, String message);
    }

    interface NativeAdInteractCallback {
        void onShow();

        void onShowFailed(int code, String message);

        void onClick();
    }
}
