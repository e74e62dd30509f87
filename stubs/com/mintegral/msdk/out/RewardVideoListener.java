/* Stand-in for the Mintegral ad SDK (not served): reward video callbacks. */
package com.mintegral.msdk.out;

public interface RewardVideoListener {
    void onLoadSuccess(String unitId);
    void onVideoLoadSuccess(String unitId);
    void onVideoLoadFail(String msg);
    void onAdShow();
    void onAdClose(boolean completeView, String rewardName, float rewardAmount);
    void onShowFail(String msg);
    void onVideoAdClicked(String unitId);
    void onVideoComplete(String unitId);
    void onEndcardShow(String unitId);
}
