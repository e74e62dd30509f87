/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Forwards the reward result to the caller's callback. */
package com.valretix.openapi.ad;

class VideoRewardRunnable implements Runnable {
    final MGVideoAdImpl.VideoAdListener listener;
    final boolean rewardValid;

    VideoRewardRunnable(MGVideoAdImpl.VideoAdListener l, boolean valid) {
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
