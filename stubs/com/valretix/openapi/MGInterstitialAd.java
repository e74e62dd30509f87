/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the interstitial facade and its callback. */
package com.valretix.openapi;

import com.valretix.openapi.base.MGNormalAd;

public interface MGInterstitialAd extends MGNormalAd {
    void show();

    void release();

    boolean isValid();

    interface InterstitialCallback {
        void onLoaded();

        void onLoadFailed(int code, String message);

        void onShow();

        void onShowFailed(int code, String message);

        void onClick();

        void onClose();
    }
}
