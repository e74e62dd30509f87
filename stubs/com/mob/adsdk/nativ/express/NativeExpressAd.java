/* Stand-in for the Mob ad SDK (its class is not in the tree): a loaded rendered (express) ad. */
package com.mob.adsdk.nativ.express;

import android.view.View;

public interface NativeExpressAd {
    View getExpressAdView();

    String getTitle();

    String getDesc();

    int getAdPatternType();

    int getECPM();

    void render();

    void destroy();

    ExpressAdInteractionListener getInteractionListener();

    void setInteractionListener(ExpressAdInteractionListener listener);

    ExpressAdMediaListener getExpressAdMediaListener();

    void setExpressAdMediaListener(ExpressAdMediaListener listener);
}
