/* Stand-in for the Mob ad SDK (its class is not in the tree): holds a load's listener. An error first tries
 * the next network of the chain; with none left it goes to the listener. */
package com.mob.adsdk.base;

import com.mob.adsdk.banner.BannerAdListener;
import com.mob.adsdk.nativ.feeds.NativeAdListener;
import com.mob.adsdk.reward.RewardVideoAdListener;
import com.mob.adsdk.splash.SplashAdListener;

public class AdCallbackHolder<L> {
    private final DelegateChain delegate;
    private final L listener;

    public AdCallbackHolder(DelegateChain delegate, L listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    public L getListener() {
        return listener;
    }

    public void notifyError(int code, String msg, int extra) {
        if (delegate.getNext() != null) {
            delegate.getNext().loadAd();
        } else {
            onError(code, msg, extra);
        }
    }

    public void onError(int code, String msg, int extra) {
        if (listener instanceof BannerAdListener) {
            ((BannerAdListener) listener).onError(code, msg);
        } else if (listener instanceof NativeAdListener) {
            ((NativeAdListener) listener).onAdError(code, msg);
        } else if (listener instanceof SplashAdListener) {
            ((SplashAdListener) listener).onError(code, msg);
        } else if (listener instanceof RewardVideoAdListener) {
            ((RewardVideoAdListener) listener).onError(code, msg);
        }
    }
}
