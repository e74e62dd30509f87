/* Stand-in for the XinYi (com.xy.sdk) ad SDK (not served): a splash/interstitial controller whose load answers onAdFailed; nothing is ever shown. */
package com.xy.sdk;

import android.os.Handler;
import android.os.Looper;

public class Controller {
    private Listener listener;

    public Controller(String adId, int type) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void load() {
        final Listener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onAdFailed(View.NO_AD, View.NO_AD_MSG);
                }
            }
        });
    }

    public void show() {
    }
}
