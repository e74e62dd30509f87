/*
 * Drives interstitial ads for one block id through the InsertAdStrategy singleton. load reports a
 * request and then either initialises the strategy or, when an ad is already ready after the first
 * load, posts an already-ready result without re-initialising. show requires a prior load,
 * consumes that load by clearing the flag, reports the show and asks the strategy to display the
 * ad. One listener instance relays every strategy callback as a runnable via MainThreadScheduler.
 */
package com.valretix.openapi.ad;

import android.app.Activity;
import android.util.Log;

import com.valretix.ValreTixAdSDK;
import com.valretix.ValretixInterstitialAd;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.strategy.InsertAdStrategy;
import com.valretix.openapi.MGInterstitialAd;
import com.valretix.openapi.base.BaseAd;

public class MGInterstitialAdImpl extends BaseAd<MGInterstitialAd.InterstitialCallback> implements MGInterstitialAd {

    /**
     * Stays true until the first load that has an activity, which forces that load to initialise
     * the strategy even if the strategy already reports ready.
     */
    boolean isFirst = true;
    InterstitialAdListener2 mProxyListener;

    public MGInterstitialAdImpl(Activity activity, String blockId, InterstitialCallback callback) {
        super(activity, blockId, callback);
        mProxyListener = new InterstitialAdListener2();
    }

    @Override
    protected int getAdType() {
        return 2;
    }

    /**
     * 判断插屏广告是否准备完毕.
     *
     * @return 是否完毕.
     */
    @Override
    public boolean isValid() {
        if (!alreadyCallLoad) {
            Log.d("tag_valretix", "isValid: false, by didn't call load()");
            return false;
        }
        return InsertAdStrategy.get().isReady(mMediaBlockId, false);
    }

    @Override
    public void load() {
        if (!ValreTixAdSDK.isSdkReady()) {
            MainThreadScheduler.post(new InterstitialSdkNotReadyRunnable(this));
            return;
        }
        Runnable action;


        if (mActivity.get() != null) {
            alreadyCallLoad = true;
            reportMediaRequest();
            // For example, the first load calls init and clears isFirst. A second load while the
            // strategy reports ready posts InterstitialAlreadyReadyRunnable, and one while it is
            // not ready calls init again.
            if (isFirst || !InsertAdStrategy.get().isReady(mMediaBlockId, false)) {
                isFirst = false;
                InsertAdStrategy.get().init(mActivity.get(), mMediaBlockId, mProxyListener);
                // Returning here skips the post below, because the result arrives through
                // mProxyListener.
                return;
            } else {
                action = new InterstitialAlreadyReadyRunnable(this);
            }
        } else {
            action = new InterstitialNoActivityRunnable(this);
        }
        MainThreadScheduler.post(action);
    }

    /**
     * 不需要调用
     */
    @Override
    public void release() {

    }

    /**
     * 展示广告
     *
     */
    @Override
    public void show() {
        if (!alreadyCallLoad) {
            MainThreadScheduler.post(new InterstitialNotLoadedRunnable(this));
            return;
        }

        // Clearing the flag means a second show without a new load posts
        // InterstitialNotLoadedRunnable, and isValid returns false until load runs again.
        alreadyCallLoad = false;
        reportMediaShow();
        InsertAdStrategy.get().showAd(mActivity.get(), mMediaBlockId, mProxyListener);
    }

    class InterstitialAdListener2 implements ValretixInterstitialAd.AdInteractionListener, ValretixInterstitialAd.AdLoadListener {
        final MGInterstitialAdImpl owner = MGInterstitialAdImpl.this;

        private InterstitialAdListener2() {
        }

        @Override
        public void onAdClicked() {
            MainThreadScheduler.post(new InterstitialClickedRunnable(this));
        }

        @Override
        public void onAdDismissed() {
            MainThreadScheduler.post(new InterstitialDismissedRunnable(this));
        }

        @Override
        public void onAdDisplayed() {
            MainThreadScheduler.post(new InterstitialDisplayedRunnable(this));
        }

        @Override
        public void onAdError(final int code, final String message) {
            MainThreadScheduler.post(new InterstitialErrorRunnable(this, code, message));
        }

        @Override
        public void onAdLoadFailed(final String blockId, final int code, final String message) {
            MainThreadScheduler.post(new InterstitialLoadFailedRunnable(this, code, message));
        }

        @Override
        public void onAdLoaded(final String blockId) {
            // The cache is reported before the loaded runnable is posted.
            reportMediaCache();
            MainThreadScheduler.post(new InterstitialLoadedRunnable(this));
        }
    }

}
