/*
 * Loads and shows a splash ad in one call by handing the activity, container, skip view and block
 * id to the shared SplashDriver. loadAndShow() checks SDK readiness, the activity, the block id
 * and the container in that order, and posts a separate error task for the first that fails. The
 * container and skip view are held through weak references, so this object does not keep those
 * views alive. Each call creates a fresh SplashCallbackProxy, whose events, ticks included, are
 * posted back as tasks through MainThreadScheduler.
 */
package com.valretix.openapi.ad2;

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

    WeakReference<ViewGroup> mContainer;
    WeakReference<View> mSkipView;

    public MGSplashImpl(Activity activity, String blockId, ViewGroup adContainer, View skipContainer, SplashCallback callback) {
        super(activity, blockId, callback);
        mContainer = new WeakReference<>(adContainer);
        mSkipView = new WeakReference<>(skipContainer);
    }

    @Override
    public void load() {

    }

    @Override
    public void loadAndShow() {
        if (!ValreTixAdSDK.isSdkReady()) {
            // the SDK is not initialized
            MainThreadScheduler.post(new SplashSdkNotReadyTask(this));
            return;
        }
        if (mActivity.get() == null) {
            // the Activity is null
            MainThreadScheduler.post(new SplashActivityNullTask(this));
            return;
        }
        if (TextUtils.isEmpty(mMediaBlockId)) {
            // block id is null
            MainThreadScheduler.post(new SplashBlockIdNullTask(this));
            return;
        }
        // Only the container is checked; the skip view is not, so mSkipView.get() can pass null on
        // to the driver.
        if (mContainer.get() == null) {
            // container is null
            MainThreadScheduler.post(new SplashContainerNullTask(this));
            return;
        }
        // A new proxy per call routes the events of each loadAndShow() separately, all to the same
        // owner.
        SplashDriver.get().load(mActivity.get(),
                mContainer.get(),
                mSkipView.get(),
                mMediaBlockId,
                new SplashCallbackProxy());

    }

    /**
     * @return return current ad type
     */
    @Override
    protected int getAdType() {
        return 4;
    }


    class SplashCallbackProxy implements MGSplashAd.SplashCallback {
        final MGSplashImpl owner = MGSplashImpl.this;

        private SplashCallbackProxy() {}

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining time is copied into the task, so each tick keeps its own value.
            MainThreadScheduler.post(new SplashTickTask(this, millisUntilFinished));
        }

        @Override
        public void onShow() {
            MainThreadScheduler.post(new SplashShowTask(this));
        }

        @Override
        public void onClick() {
            MainThreadScheduler.post(new SplashClickTask(this));
        }

        @Override
        public void onSkip() {
            MainThreadScheduler.post(new SplashSkipTask(this));
        }

        @Override
        public void onClose() {
            MainThreadScheduler.post(new SplashCloseTask(this));
        }

        @Override
        public void onReady() {
            MainThreadScheduler.post(new SplashReadyTask(this));
        }

        @Override
        public void onFailed(int code, String msg) {
            MainThreadScheduler.post(new SplashFailedTask(this, code, msg));
        }
    }
}
