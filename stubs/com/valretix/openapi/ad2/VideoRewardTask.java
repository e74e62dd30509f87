/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Carries the reward result to the caller. */
package com.valretix.openapi.ad2;

class VideoRewardTask implements Runnable {
    final MGVideoAdImpl.VideoCallbackProxy listener;
    final boolean rewardValid;

    VideoRewardTask(MGVideoAdImpl.VideoCallbackProxy l, boolean valid) {
        this.listener = l;
        this.rewardValid = valid;
    }

    @Override
    public void run() {
        if (listener.owner.mCallback != null) {
            listener.owner.mCallback.onReward(rewardValid);
        }
    }
}
