/* Stand-in for the Tencent GDT ad SDK (not served): a splash whose fetch answers onNoAD; nothing is ever shown. */
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.NoAd;

public class SplashAD {
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public SplashAD(Context context, View skipView, String posId, SplashADListener listener, int fetchDelay) {
        this(context, posId, listener, fetchDelay);
    }

    public void fetchAdOnly() {
        NoAd.post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(AdError.NO_AD);
            }
        });
    }

    public void showAd(ViewGroup container) {
    }
}
