/*
 * Loads native ad data through a NativeDeploy and relays the results via NativeCallbackProxy. The
 * proxy posts, through MainThreadScheduler, either a loaded task with the data list or a failed
 * task with the code and message. load() checks SDK readiness, then the activity, then the slot's
 * block id, and posts a distinct error task for the first failed check. It starts the deploy only
 * when all checks pass.
 */
package com.valretix.openapi.ad2;

import android.app.Activity;
import android.text.TextUtils;

import com.valretix.ValreTixAdSDK;
import com.valretix.ads.api.AdSlot;
import com.valretix.ads.api.NativeData;
import com.valretix.core.crew.ad.nativeADV2.NativeDeploy;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.openapi.MGNativeAd;
import com.valretix.openapi.base.BaseAd;

import java.util.List;

/**
 * All initialization parameters are based on {@link AdSlot}
 */
public class MGNativeImpl extends BaseAd<MGNativeAd.NativeAdLoadCallback> implements MGNativeAd {

    /**
     * an interface to load ads
     */
    NativeDeploy iDeploy;

    private AdSlot mAdSlot;

    /**
     * native Ad data callback wrapper
     */
    private NativeCallbackProxy mProxyListener;

    public MGNativeImpl(Activity activity, AdSlot adSlot, NativeAdLoadCallback callback) {
        super(activity, adSlot.getBlockId(), callback);
        // The proxy is kept in mProxyListener and also given to the deploy, so this ad holds the
        // same instance the deploy calls.
        mProxyListener = new NativeCallbackProxy();
        // Type code 10, matching getAdType().
        iDeploy = new NativeDeploy(10, activity, adSlot, mProxyListener);
        mAdSlot = adSlot;
    }

    @Override
    public void load() {
        if (!ValreTixAdSDK.isSdkReady()) {
            // the SDK is not initialized
            MainThreadScheduler.post(new NativeSdkNotReadyTask(this));
            return;
        }
        if (mActivity.get() == null) {
            // the Activity is null
            MainThreadScheduler.post(new NativeActivityNullTask(this));
            return;
        }
        if (!TextUtils.isEmpty(mAdSlot.getBlockId())) {
            // Set only after every guard passes, right before the deploy load.
            alreadyCallLoad = true;
            iDeploy.load();
        } else {
            // block id is null
            MainThreadScheduler.post(new NativeBlockIdNullTask(this));
        }
    }

    class NativeCallbackProxy implements MGNativeAd.NativeAdLoadCallback {
        final MGNativeImpl owner = MGNativeImpl.this;

        private NativeCallbackProxy() {}

        @Override
        public void onLoaded(List<NativeData> list) {
            MainThreadScheduler.post(new NativeLoadedTask(this, list));
        }

        @Override
        public void onLoadFailed(int code, String message) {
            MainThreadScheduler.post(new NativeLoadFailedTask(this, code, message));
        }

    }

    @Override
    protected int getAdType() {
        return 10;
    }

}
