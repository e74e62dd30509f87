/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the reward video facade and its callback. */
package com.valretix.openapi;

import com.valretix.openapi.base.MGNormalAd;

public interface MGVideoAd extends MGNormalAd {
    void show();

    void release();

    boolean isValid();

    interface VideoCallback {
        void onLoaded();

        void onLoadedFailed(int code, String message);

        void onPlay();

        void onPlayFailed(int code, String message);

        void onClick();

        void onClose();

        void onReward(boolean isRewardValid);
    }
}
