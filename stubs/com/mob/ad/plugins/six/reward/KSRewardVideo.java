/* Stand-in for the Mob ad SDK network plugins (its class is not in the tree): a loaded Kuaishou reward video. */
package com.mob.ad.plugins.six.reward;

import com.kwad.sdk.export.i.KsRewardVideoAd;

public class KSRewardVideo {
    private final KsRewardVideoAd ad;
    private final KsRewardVideoDelegate delegate;

    public KSRewardVideo(KsRewardVideoAd ad, KsRewardVideoDelegate delegate) {
        this.ad = ad;
        this.delegate = delegate;
    }
}
