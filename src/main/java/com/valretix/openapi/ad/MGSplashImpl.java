/*
 * Loads and shows a splash ad in one step through the SplashDriver singleton, placing it in a
 * caller-supplied container with an optional skip view. The container and skip view are held
 * through weak references, so loadAndShow posts an invalid-params runnable once a required view is
 * gone. Each driver callback arrives at a fresh SplashAdListener2 and is re-posted as a runnable
 * through MainThreadScheduler.
 */
package com.valretix.openapi.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.ValreTixAdSDK;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.strategy.driver.SplashDriver;
import com.valretix.openapi.MGSplashAd;
import com.valretix.openapi.base.BaseAd;

import java.lang.ref.WeakReference;

public class MGSplashImpl extends BaseAd<MGSplashAd.SplashCallback> implements MGSplashAd {

    /**
     * Weak references let the container and skip view be garbage-collected with their screen,
     * after which get() returns null.
     */
    WeakReference<ViewGroup> mContainer;
    WeakReference<View> mSkipView;

    public MGSplashImpl(Activity activity, String blockId, ViewGroup container, View skipView, SplashCallback callback) {
        super(activity, blockId, callback);
        mContainer = new WeakReference<>(container);
        mSkipView = new WeakReference<>(skipView);
    }

    @Override
    protected int getAdType() {
        return 4;
    }

    @Override
    public void load() {
    }

    @Override
    public void loadAndShow() {
        if (!ValreTixAdSDK.isSdkReady()) {
            MainThreadScheduler.post(new SplashSdkNotReadyRunnable(this));
            return;
        }
        // All three conditions must hold: the activity and the container are still present and the
        // block id is non-empty. The skip view may be null and is passed on as it is.
        if (mActivity.get() != null && mContainer.get() != null && !TextUtils.isEmpty(mMediaBlockId)) {
            reportMediaRequest();
            // alreadyCallLoad is not set on this path.
            SplashDriver.get().load(mActivity.get(), mContainer.get(), mSkipView.get(), mMediaBlockId,
                    new SplashAdListener2());
        } else {
            MainThreadScheduler.post(new SplashInvalidParamsRunnable(this));
        }
    }

    class SplashAdListener2 implements MGSplashAd.SplashCallback {
        final MGSplashImpl owner = MGSplashImpl.this;

        private SplashAdListener2() {
        }

        @Override
        public void onClick() {
            MainThreadScheduler.post(new SplashClickedRunnable(this));
        }

        @Override
        public void onClose() {
            MainThreadScheduler.post(new SplashClosedRunnable(this));
        }

        @Override
        public void onFailed(final int code, final String message) {
            MainThreadScheduler.post(new SplashFailedRunnable(this, code, message));
        }

        @Override
        public void onReady() {
            MainThreadScheduler.post(new SplashReadyRunnable(this));
        }

        @Override
        public void onShow() {
            MainThreadScheduler.post(new SplashShownRunnable(this));
        }

        @Override
        public void onSkip() {
            MainThreadScheduler.post(new SplashSkippedRunnable(this));
        }

        @Override
        public void onTick(final long millisUntilFinished) {
            // Passes the remaining countdown in milliseconds through unchanged.
            MainThreadScheduler.post(new SplashTickRunnable(this, millisUntilFinished));
        }
    }

}
