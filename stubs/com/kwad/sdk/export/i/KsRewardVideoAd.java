/* Stand-in for the Kuaishou ad SDK (not served): a reward video ad of the old API; no ad is ever served, so none is made. */
package com.kwad.sdk.export.i;

public interface KsRewardVideoAd {
    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    interface RewardAdInteractionListener {
        void onAdClicked();
        void onPageDismiss();
        void onVideoPlayError(int code, int extra);
        void onVideoPlayEnd();
        void onVideoPlayStart();
        void onRewardVerify();
    }
}
