/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the events of a native-ad interstitial page. */
package com.valretix.listener;

import com.valretix.ValretixAdsError;

public interface InterstitialAdEventListener {
    void onCacheReady(String id);

    void onAdShow(String id, String msg);

    void onAdClick(String id);

    void onAdClose(String id);

    void onAdFailed(String id, ValretixAdsError error, String msg);
}
