/* Stand-in for the Mob ad SDK (its class is not in the tree): one network's delegate in the fallback chain
 * of a load. */
package com.mob.adsdk.base;

import android.app.Activity;

import com.mob.adsdk.info.AdRequest2;

public interface DelegateChain {
    Activity getActivity();

    AdRequest2 getSdkAdInfo();

    DelegateChain getNext();

    void setNext(DelegateChain next);

    void loadAd();
}
