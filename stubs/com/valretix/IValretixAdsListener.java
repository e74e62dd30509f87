/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the splash listener of the older API. */
package com.valretix;

public interface IValretixAdsListener {
    void onAdsPresent(String blockId);

    void onAdsFailure(String blockId, ValretixAdsError error, String message);

    void onAdsDismissed(String blockId, ValreTixAdSDK.FinishState state);

    void onAdsClick(String blockId);
}
