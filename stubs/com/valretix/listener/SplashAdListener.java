/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): a splash deploy's listener. */
package com.valretix.listener;

public interface SplashAdListener {
    void onAdsReady(String blockId);

    void onAdsPresent(String blockId);

    void onAdsFailure(String blockId, int errorCode, String msg);

    void onAdsDismissed(String blockId, int state);

    void onTick(long millisUntilFinished);

    void onAdsClick(String blockId);

    void onAdSkip(long showTime);
}
