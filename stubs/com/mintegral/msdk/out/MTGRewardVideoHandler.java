/* Stand-in for the Mintegral ad SDK (not served): a reward video whose load answers onVideoLoadFail; nothing is ever shown. */
package com.mintegral.msdk.out;

import android.content.Context;

public class MTGRewardVideoHandler {
    private RewardVideoListener listener;

    public MTGRewardVideoHandler(Context context, String unitId) {
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        NoAd.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoLoadFail(NoAd.MSG);
                }
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    public void show(String rewardId) {
    }
}
