/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the splash listener of the older API. */
package com.valretix;

public interface ValretixSplashAdListener extends IValretixAdsListener {
    void onTick(long millisUntilFinished);
}
