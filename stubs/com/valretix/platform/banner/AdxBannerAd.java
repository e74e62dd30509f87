/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the self-served (Adx) banner adapter; no
 * Adx server is served, so it is never configured. */
package com.valretix.platform.banner;

import android.view.View;

public abstract class AdxBannerAd extends BaseBannerPlatform {
    boolean isInLoadingProcess;
    View mBannerView;
}
