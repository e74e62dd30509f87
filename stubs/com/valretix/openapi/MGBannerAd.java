/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the banner facade and its callback. */
package com.valretix.openapi;

import android.view.ViewGroup;

import com.valretix.openapi.base.MGNormalAd;

public interface MGBannerAd extends MGNormalAd {
    void show(ViewGroup container);

    void destroy();

    boolean isValid();

    interface BannerAdCallback {
        void onLoaded();

        void onLoadFailed(int code, String message);

        void onShow();

        void onShowFailed(int code, String message);

        void onClick();

        void onCLose();
    }
}
