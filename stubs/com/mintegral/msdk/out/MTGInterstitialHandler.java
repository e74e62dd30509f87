/* Stand-in for the Mintegral ad SDK (not served): an interstitial whose preload answers onInterstitialLoadFail; nothing is ever shown. */
package com.mintegral.msdk.out;

import android.content.Context;

import java.util.Map;

public class MTGInterstitialHandler {
    private InterstitialListener listener;

    public MTGInterstitialHandler(Context context, Map<String, Object> properties) {
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void preload() {
        NoAd.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialLoadFail(NoAd.MSG);
                }
            }
        });
    }

    public void show() {
    }
}
