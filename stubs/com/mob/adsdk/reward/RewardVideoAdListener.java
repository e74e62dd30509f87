/* Stand-in for the Mob ad SDK (its class is not in the tree): the reward video callbacks. */
package com.mob.adsdk.reward;

import com.mob.ad.plugins.six.reward.KSRewardVideo;

public interface RewardVideoAdListener {
    void onAdLoad(KSRewardVideo video);

    void onError(int code, String msg);

    void onVideoCached();

    void onAdShow();

    void onAdExpose();

    void onAdClick();

    void onVideoComplete();

    void onReward(boolean valid, int amount, String name);

    void onAdClosed();
}
