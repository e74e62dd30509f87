/*
 * Loads fixed native ads for one AdSlot through the FixedNativeAdStrategy singleton. load checks
 * SDK readiness and the activity, then reports the request, marks the ad as loaded and passes the
 * slot and the shared NativeAdListener2 to the strategy. The listener turns strategy events into
 * runnables posted through MainThreadScheduler. proxyData wraps each NativeData so that binding it
 * to views also reports a show for this block, while every other call passes straight to the
 * wrapped item.
 */
package com.valretix.openapi.ad;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.ValreTixAdSDK;
import com.valretix.ads.api.AdSlot;
import com.valretix.ads.api.NativeData;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;
import com.valretix.core.strategy.FixedNativeAdStrategy;
import com.valretix.openapi.MGNativeAd;
import com.valretix.openapi.base.BaseAd;

import java.util.ArrayList;
import java.util.List;

public class MGNativeImpl extends BaseAd<MGNativeAd.NativeAdLoadCallback> implements MGNativeAd {

    private AdSlot mAdSlot;
    private NativeAdListener2 mProxyListener;

    public MGNativeImpl(Activity activity, AdSlot slot, NativeAdLoadCallback callback) {
        super(activity, slot.getBlockId(), callback);
        mProxyListener = new NativeAdListener2();
        mAdSlot = slot;
        // Initialisation happens only if the SDK is ready when the ad is constructed, and load
        // does not call it.
        if (ValreTixAdSDK.isSdkReady()) {
            FixedNativeAdStrategy.getInstance().initialize();
        }
    }

    /**
     * Puts one NativeAdDataProxy per source item, in the same order, into a new list. An empty
     * source gives an empty list.
     */
    final List<NativeData> proxyData(List<NativeData> sources) {
        List<NativeData> destination = new ArrayList<>();
        for (NativeData it : sources) {
            destination.add(new NativeAdDataProxy(it));
        }
        return destination;
    }

    @Override
    protected int getAdType() {
        return 10;
    }

    @Override
    public void load() {
        if (!ValreTixAdSDK.isSdkReady()) {
            MainThreadScheduler.post(new NativeSdkNotReadyRunnable(this));
            return;
        }
        // A null activity is rejected only together with a non-empty block id. An empty block id
        // sends a null activity on to the strategy.
        if (mActivity.get() == null && !TextUtils.isEmpty(mAdSlot.getBlockId())) {
            MainThreadScheduler.post(new NativeNoActivityRunnable(this));
        } else {
            reportMediaRequest();
            alreadyCallLoad = true;
            FixedNativeAdStrategy.getInstance().loadAd(mActivity.get(), mAdSlot, mProxyListener);
        }
    }

    private class NativeAdDataProxy implements NativeData {

        NativeData delegate;

        private NativeAdDataProxy(NativeData delegate) {
            this.delegate = delegate;
        }

        @Override
        public void bindAdToView(ViewGroup container, List<View> clickViews, List<View> closeView, NativeAdInteractCallback interactCallback) {
            // Calls the enclosing ad's reportMediaShow, counting the show before the delegate
            // binds, once per bindAdToView call.
            reportMediaShow();
            delegate.bindAdToView(container, clickViews, closeView, interactCallback);
        }

        @Override
        public String getActionText() {
            return delegate.getActionText();
        }

        @Override
        public Bitmap getAdLogo() {
            return delegate.getAdLogo();
        }

        @Override
        public int getAdType() {
            return delegate.getAdType();
        }

        @Override
        public String getDescription() {
            return delegate.getDescription();
        }

        @Override
        public String getIconUrl() {
            return delegate.getIconUrl();
        }

        @Override
        public String getImageUrl() {
            return delegate.getImageUrl();
        }

        @Override
        public List<String> getImageUrlList() {
            return delegate.getImageUrlList();
        }

        @Override
        public String getTitle() {
            return delegate.getTitle();
        }

        @Override
        public void release() {
            delegate.release();
        }
    }


    class NativeAdListener2 implements AdEventListener {
        final MGNativeImpl owner = MGNativeImpl.this;

        private NativeAdListener2() {
        }

        @Override
        public void onEvent(final AdEvent event) {
            // Types other than 1 and 2 are ignored. A loaded event is posted with no report call
            // made at this point.
            switch (event.getType()) {
                // loaded
                case 1:
                    MainThreadScheduler.post(new NativeLoadedRunnable(this, event));
                    break;

                // load failed
                case 2:
                    MainThreadScheduler.post(new NativeLoadFailedRunnable(this, event));
                    break;

                default:
                    break;
            }
        }

    }
}
