/*
 * Wraps the ExpressNativeAdStrategy singleton to load express native ads for one AdSlot. load
 * checks SDK readiness, then either posts a no-activity failure or reports the request, marks the
 * ad as loaded and starts a strategy load. The strategy answers through ExpressAdListener, which
 * reports the cache on success and posts each result as a runnable via MainThreadScheduler. proxy
 * wraps each returned ad so that rendering it also reports a show for this block.
 */
package com.valretix.openapi.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.valretix.ValreTixAdSDK;
import com.valretix.ads.api.AdSlot;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;
import com.valretix.core.strategy.ExpressNativeAdStrategy;
import com.valretix.openapi.MGExpressAd;
import com.valretix.openapi.base.BaseAd;

import java.util.ArrayList;
import java.util.List;

public class MGExpressAdImpl extends BaseAd<MGExpressAd.ExpressAdLoadCallback> implements MGExpressAd {

    private ExpressAdListener mLoadListener;
    private AdSlot mAdSlot;

    public MGExpressAdImpl(Activity activity, AdSlot slot, MGExpressAd.ExpressAdLoadCallback callback) {
        super(activity, slot.getBlockId(), callback);
        mAdSlot = slot;
        mLoadListener = new ExpressAdListener();
        // The strategy is initialised only if the SDK is ready at construction, and load does not
        // repeat this call.
        if (ValreTixAdSDK.isSdkReady()) {
            ExpressNativeAdStrategy.getInstance().initialize();
        }
    }

    /**
     * Builds a new list of wrappers in the source order. An empty list yields an empty list, and a
     * null list throws NullPointerException in the loop.
     */
    final List<ExpressNativeAdData> proxy(List<ExpressNativeAdData> sources) {
        List<ExpressNativeAdData> destination = new ArrayList<>();
        for (ExpressNativeAdData it : sources) {
            destination.add(new ExpressAdDataProxy(it));
        }
        return destination;
    }

    @Override
    protected int getAdType() {
        return 11;
    }

    @Override
    public void load() {
        if (!ValreTixAdSDK.isSdkReady()) {
            MainThreadScheduler.post(new ExpressSdkNotReadyRunnable(this));
            return;
        }
        // Only a missing activity together with a non-empty block id is rejected here. With an
        // empty or null block id the load goes ahead, and the strategy receives a null activity.
        if (mActivity.get() == null && !TextUtils.isEmpty(mAdSlot.getBlockId())) {
            MainThreadScheduler.post(new ExpressNoActivityRunnable(this));
        } else {
            reportMediaRequest();
            alreadyCallLoad = true;
            ExpressNativeAdStrategy.getInstance().loadAd(mActivity.get(), mAdSlot, mLoadListener);
        }
    }

    private class ExpressAdDataProxy implements ExpressNativeAdData {

        ExpressNativeAdData delegate;

        private ExpressAdDataProxy(ExpressNativeAdData delegate) {
            this.delegate = delegate;
        }

        @Override
        public void destroy() {
            delegate.destroy();
        }

        @Override
        public int getAdPatternType() {
            return delegate.getAdPatternType();
        }

        @Override
        public View getExpressNativeAdView() {
            return delegate.getExpressNativeAdView();
        }

        @Override
        public void render() {
            // Reports before delegating, so each render call on a wrapped ad counts as one show
            // even if rendering then fails.
            reportMediaShow();
            delegate.render();
        }

        @Override
        public void setNativeAdInteractionListener(ExpressAdInteractCallback expressNativeAdInteractionListener) {
            delegate.setNativeAdInteractionListener(expressNativeAdInteractionListener);
        }
    }

    class ExpressAdListener implements AdEventListener {
        final MGExpressAdImpl owner = MGExpressAdImpl.this;

        private ExpressAdListener() {
        }

        @Override
        public void onEvent(final AdEvent event) {
            // Events of any type other than 1 and 2 are dropped without a callback.
            switch (event.getType()) {
                // loaded
                case 1:
                    reportMediaCache();
                    MainThreadScheduler.post(new ExpressLoadedRunnable(this, event));
                    break;

                // load failed
                case 2:
                    MainThreadScheduler.post(new ExpressLoadFailedRunnable(this, event));
                    break;

                default:
                    break;
            }
        }

    }

}
