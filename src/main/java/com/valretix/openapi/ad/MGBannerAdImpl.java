/*
 * Exposes banner ads for one media block id by delegating to the shared BannerStrategy singleton,
 * keyed by that id. Both load and show check for an activity before delegating and mark the ad as
 * requested, and isValid stays false until one of them has run. A single listener instance
 * receives every strategy callback and re-posts each one as a runnable through
 * MainThreadScheduler.
 */
package com.valretix.openapi.ad;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.valretix.ValreTixAdSDK;
import com.valretix.ValretixBannerAd;
import com.valretix.ads.api.AdSlot;
import com.valretix.core.banner.BannerStrategy;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.openapi.MGBannerAd;
import com.valretix.openapi.base.BaseAd;

public class MGBannerAdImpl extends BaseAd<MGBannerAd.BannerAdCallback> implements MGBannerAd {

    private AdSlot mAdSlot;

    /**
     * Created once and passed to both load and show, so every strategy callback comes back through
     * the same listener and owner.
     */
    private BannerAdListener2 mProxyListener;

    public MGBannerAdImpl(Activity activity, AdSlot slot, MGBannerAd.BannerAdCallback callback) {
        super(activity, slot.getBlockId(), callback);
        mAdSlot = slot;
        mProxyListener = new BannerAdListener2();
    }

    @Override
    public void destroy() {
        // Frees the strategy's state for this block id but leaves alreadyCallLoad as it is, so a
        // later isValid depends only on what the strategy reports.
        BannerStrategy.getInstance().release(mMediaBlockId);
    }

    @Override
    protected int getAdType() {
        return 7;
    }

    @Override
    public boolean isValid() {
        if (!alreadyCallLoad) {
            Log.d("tag_valretix", "isReady: false, by didn't call load()");
            return false;
        }
        return BannerStrategy.getInstance().isLoadSuccessful(mMediaBlockId);
    }

    @Override
    public void load() {
        // When the SDK is not ready, the failure is posted and nothing is reported or marked, so
        // isValid stays false.
        if (!ValreTixAdSDK.isSdkReady()) {
            MainThreadScheduler.post(new BannerSdkNotReadyRunnable(this));
            return;
        }
        if (mActivity.get() != null) {
            reportMediaRequest();
            alreadyCallLoad = true;
            BannerStrategy.getInstance().load(mAdSlot, mActivity.get(), mProxyListener);
        } else {
            MainThreadScheduler.post(new BannerLoadNoActivityRunnable(this));
        }
    }

    @Override
    public void show(final ViewGroup container) {
        // The show is reported before the activity check, so it is counted even when the
        // no-activity runnable is posted instead.
        reportMediaShow();
        if (mActivity.get() != null) {
            // Setting the flag here lets isValid consult the strategy even if load was never
            // called.
            alreadyCallLoad = true;
            BannerStrategy.getInstance().chooseAndShow(mMediaBlockId, container, mActivity.get(), mProxyListener);
        } else {
            MainThreadScheduler.post(new BannerShowNoActivityRunnable(this));
        }
    }

    class BannerAdListener2 implements ValretixBannerAd.AdInteractionListener, ValretixBannerAd.AdLoadListener {
        /**
         * Gives code that holds only the listener, such as the runnables built with it, a direct
         * reference to the enclosing ad.
         */
        final MGBannerAdImpl owner = MGBannerAdImpl.this;

        private BannerAdListener2() {
        }

        @Override
        public void onAdClicked(final String blockId) {
            MainThreadScheduler.post(new BannerClickedRunnable(this));
        }

        @Override
        public void onAdClose(final String blockId) {
            MainThreadScheduler.post(new BannerClosedRunnable(this));
        }

        @Override
        public void onAdDisplay(final String blockId) {
            MainThreadScheduler.post(new BannerDisplayedRunnable(this));
        }

        @Override
        public void onAdError(final String blockId, final int code, final String message) {
            MainThreadScheduler.post(new BannerErrorRunnable(this, code, message));
        }

        @Override
        public void onAdLoadFailed(final String blockId, final int errorCode, final String errorMsg) {
            MainThreadScheduler.post(new BannerLoadFailedRunnable(this, errorCode, errorMsg));
        }

        @Override
        public void onAdLoaded(final String blockId) {
            // The cache is reported before the loaded runnable is posted.
            reportMediaCache();
            MainThreadScheduler.post(new BannerLoadedRunnable(this));
        }
    }

}
