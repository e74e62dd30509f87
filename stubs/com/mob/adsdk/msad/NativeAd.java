/* Stand-in for the Mob ad SDK (its class is not in the tree): one of the SDK's own (Mob) ads. */
package com.mob.adsdk.msad;

import android.view.View;

import com.mob.adsdk.service.AdSlot2;

public interface NativeAd {
    AdSlot2 getAdSlot();

    View getAdView();

    int getInteractionType();
}
