/* Stand-in for the ByteDance open ad SDK (not served): a banner ad; no ad is ever served, so none is made. */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTBannerAd {
    View getBannerView();
    void setBannerInteractionListener(AdInteractionListener listener);
    void setShowDislikeIcon(TTAdDislike.DislikeInteractionCallback callback);
    void setSlideIntervalTime(int interval);

    interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
    }
}
