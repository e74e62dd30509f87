/* Stand-in for the Sigmob ad SDK (not served): a splash that, once made, answers onSplashAdFailToPresent; nothing is ever shown. */
package com.sigmob.windad.Splash;

import android.content.Context;
import android.view.ViewGroup;

import com.sigmob.windad.NoAd;

public class WindSplashAD {
    public WindSplashAD(Context context, ViewGroup container, final WindSplashAdRequest request, final WindSplashADListener listener) {
        NoAd.post(new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdFailToPresent(NoAd.CODE, request.placementId);
            }
        });
    }
}
