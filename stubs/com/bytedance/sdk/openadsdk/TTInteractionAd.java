/* Stand-in for the ByteDance open ad SDK (not served): an interstitial ad; no ad is ever served, so none is made. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTInteractionAd {
    void setAdInteractionListener(AdInteractionListener listener);
    void showInteractionAd(Activity activity);

    interface AdInteractionListener {
        void onAdClicked();
        void onAdDismiss();
        void onAdShow();
    }
}
