/* Stand-in for the Mob ad SDK (its class is not in the tree): a feed ad's video events. */
package com.mob.adsdk.nativ.feeds;

public interface AdMediaListener {
    void onVideoLoaded();

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoError();
}
