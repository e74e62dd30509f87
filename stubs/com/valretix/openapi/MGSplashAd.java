/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the splash facade and its callback. */
package com.valretix.openapi;

import com.valretix.openapi.base.MGNormalAd;

public interface MGSplashAd extends MGNormalAd {
    void loadAndShow();

    interface SplashCallback {
        void onReady();

        void onFailed(int code, String message);

        void onShow();

        void onTick(long millisUntilFinished);

        void onSkip();

        void onClick();

        void onClose();
    }
}
