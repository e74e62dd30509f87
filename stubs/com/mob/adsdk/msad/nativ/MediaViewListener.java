/* Stand-in for the Mob ad SDK (its class is not in the tree): the video view's load state. */
package com.mob.adsdk.msad.nativ;

public interface MediaViewListener {
    void onMediaViewADLoad(MediaViewAD mediaView);

    void onMediaViewPrepared();

    void onMediaViewWaiting();
}
