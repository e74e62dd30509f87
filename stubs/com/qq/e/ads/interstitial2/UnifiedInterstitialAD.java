/* Stand-in for the Tencent GDT ad SDK (not served): an interstitial whose loads answer onNoAD; nothing is ever shown. */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.NoAd;

public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        NoAd.post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(AdError.NO_AD);
            }
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void show() {
    }

    public void showFullScreenAD(Activity activity) {
    }
}
