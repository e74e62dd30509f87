/* Stand-in for the Mintegral ad SDK (not served): interstitial video callbacks. */
package com.mintegral.msdk.interstitialvideo.out;

public interface InterstitialVideoListener {
    void onLoadSuccess(String unitId);
    void onVideoLoadSuccess(String unitId);
    void onVideoLoadFail(String msg);
    void onAdShow();
    void onAdClose(boolean completeView);
    void onShowFail(String msg);
    void onVideoAdClicked(String unitId);
    void onVideoComplete(String unitId);
    void onEndcardShow(String unitId);
}
