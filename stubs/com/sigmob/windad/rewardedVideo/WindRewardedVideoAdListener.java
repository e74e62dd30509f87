/* Stand-in for the Sigmob ad SDK (not served): reward video callbacks; the tree's listeners take the defaults. */
package com.sigmob.windad.rewardedVideo;

public interface WindRewardedVideoAdListener {
    default void onVideoAdLoadError(int errorCode, String placementId) {
    }
}
