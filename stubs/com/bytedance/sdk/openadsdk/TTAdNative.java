/* Stand-in for the ByteDance open ad SDK (not served): every load answers onError with a no-fill code,
 * later on the main looper. */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class TTAdNative {
    public static final int NO_AD = 20001;
    public static final String NO_AD_MSG = "no ad";

    private static void noAd(final ErrorListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD, NO_AD_MSG);
            }
        });
    }

    /**
     * Each loader ignores its slot and only ever delivers onError, never the load or cached
     * callbacks, unlike the SDK, which hands over ads when it has them.
     */
    public void loadBannerAd(AdSlot slot, BannerAdListener listener) { noAd(listener); }
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) { noAd(listener); }
    public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener listener) { noAd(listener); }
    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) { noAd(listener); }
    public void loadFeedAd(AdSlot slot, FeedAdListener listener) { noAd(listener); }
    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) { noAd(listener); }
    public void loadInteractionAd(AdSlot slot, InteractionAdListener listener) { noAd(listener); }
    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) { noAd(listener); }
    public void loadNativeAd(AdSlot slot, NativeAdListener listener) { noAd(listener); }
    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) { noAd(listener); }
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) { noAd(listener); }
    public void loadSplashAd(AdSlot slot, SplashAdListener listener) { noAd(listener); }
    /**
     * The timeout is ignored: onTimeout is never called, and the error is posted without waiting.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) { noAd(listener); }

    interface ErrorListener {
        void onError(int code, String message);
    }

    public interface BannerAdListener extends ErrorListener {
        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface DrawFeedAdListener extends ErrorListener {
        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    public interface FeedAdListener extends ErrorListener {
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
    }

    public interface InteractionAdListener extends ErrorListener {
        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface NativeAdListener extends ErrorListener {
        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
    }

    public interface SplashAdListener extends ErrorListener {
        void onSplashAdLoad(TTSplashAd ad);
        void onTimeout();
    }
}
