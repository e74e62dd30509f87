/* Stand-in for the Mintegral ad SDK (not served): an interstitial video whose load answers onVideoLoadFail; nothing is ever shown. */
package com.mintegral.msdk.interstitialvideo.out;

import android.content.Context;

import com.mintegral.msdk.out.NoAd;

public class MTGInterstitialVideoHandler {
    private InterstitialVideoListener listener;

    public MTGInterstitialVideoHandler(Context context, String unitId) {
    }

    public void setRewardVideoListener(InterstitialVideoListener listener) {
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

    public void show() {
    }
}
