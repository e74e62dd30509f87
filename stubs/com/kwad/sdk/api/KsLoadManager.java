/* Stand-in for the Kuaishou ad SDK (not served, api package): every load answers onError with a no-fill code, later on the main looper. */
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Each load in this stub posts onError to the main looper, so the error arrives after the call
 * returns. The success callbacks are never called, unlike the real SDK when it has ads.
 */
public class KsLoadManager {
    private static void noAd(final ErrorListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(40003, "no ad");
            }
        });
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) { noAd(listener); }
    public void loadFeedAd(KsScene scene, FeedAdListener listener) { noAd(listener); }
    public void loadNativeAd(KsScene scene, NativeAdListener listener) { noAd(listener); }
    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) { noAd(listener); }
    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) { noAd(listener); }
    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) { noAd(listener); }

    interface ErrorListener {
        void onError(int code, String msg);
    }

    public interface FeedAdListener extends ErrorListener {
        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface NativeAdListener extends ErrorListener {
        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface SplashScreenAdListener extends ErrorListener {
        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }
}
