/* Stand-in for the Mob ad SDK (its class is not in the tree): the rendered (express) ad's callbacks. */
package com.mob.adsdk.nativ.express;

public interface NativeExpressAdListener {
    void onAdLoaded(NativeExpressAd ad);

    void onAdError(int code, String msg);

    void onAdExposure();

    void onAdClosed();

    void onRenderSuccess();

    void onRenderFail();
}
