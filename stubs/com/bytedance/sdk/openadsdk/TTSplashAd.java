/* Stand-in for the ByteDance open ad SDK (not served): a splash ad; no ad is ever served, so none is made. */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTSplashAd {
    View getSplashView();
    int getInteractionType();
    void setNotAllowSdkCountdown();
    void setDownloadListener(TTAppDownloadListener listener);
    void setSplashInteractionListener(AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onAdSkip();
        void onAdTimeOver();
    }
}
