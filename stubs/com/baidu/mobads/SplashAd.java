/* Stand-in for the Baidu mobile ad SDK (not served): a splash whose fetch answers onAdFailed; nothing is ever shown. The form taking request
 * parameters fetches at once, the other on load(). */
package com.baidu.mobads;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobad.feeds.RequestParameters;

public class SplashAd {
    private final SplashAdListener listener;

    public SplashAd(Context context, ViewGroup container, SplashAdListener listener, String adPlaceId, boolean canClick) {
        this.listener = listener;
    }

    public SplashAd(Context context, ViewGroup container, SplashAdListener listener, String adPlaceId, boolean canClick,
                    RequestParameters parameters) {
        this(context, container, listener, adPlaceId, canClick);
        load();
    }

    public void load() {
        NoAd.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(NoAd.MSG);
            }
        });
    }

    public void show() {
    }

    public void destroy() {
    }
}
