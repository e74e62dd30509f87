/*
 * Wraps a BannerDeploy so an app can load a banner, show it in a container, check readiness and
 * release it. load() runs three guards in order: SDK ready, activity present and block id
 * non-empty. The first guard that fails posts its own error task instead of loading. Events
 * reported to BannerCallbackProxy, which is handed to the deploy, are each posted as a matching
 * task through MainThreadScheduler. The alreadyCallLoad flag ties the calls together: load() sets
 * it, show() clears it, and isValid() needs it.
 */
package com.valretix.openapi.ad2;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.valretix.ValreTixAdSDK;
import com.valretix.ads.api.AdSlot;
import com.valretix.core.crew.ad.banner.BannerDeploy;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.openapi.MGBannerAd;
import com.valretix.openapi.base.BaseAd;

public class MGBannerAdImpl extends BaseAd<MGBannerAd.BannerAdCallback> implements MGBannerAd {

    BannerDeploy iDeploy;
    /**
     * Every posted task reads this field when it runs, so a null value drops the event rather than
     * delivering it.
     */
    BannerAdCallback mCallback;
    private AdSlot mAdSlot;

    public MGBannerAdImpl(Activity activity, AdSlot adSlot, BannerAdCallback callback) {
        super(activity, adSlot.getBlockId(), callback);
        mCallback = callback;
        // Type code 7 matches getAdType(). The deploy reports its events to this proxy instance.
        iDeploy = new BannerDeploy(7, activity, adSlot, new BannerCallbackProxy());
        mAdSlot = adSlot;
    }

    @Override
    public void load() {
        if (!ValreTixAdSDK.isSdkReady()) {
            MainThreadScheduler.post(new BannerSdkNotReadyTask(this));
            return;
        }
        if (mActivity.get() == null) {
            MainThreadScheduler.post(new BannerActivityGoneTask(this));
            return;
        }
        if (!TextUtils.isEmpty(mMediaBlockId)) {
            // Set only after all guards pass, just before the deploy load starts.
            alreadyCallLoad = true;
            iDeploy.load();
        } else {
            // block id is null
            MainThreadScheduler.post(new BannerBlockIdNullTask(this));
        }
    }

    @Override
    public void show(ViewGroup container) {
        // when activity is not null, show ad
        if (mActivity.get() != null) {
            // Clearing the flag makes isValid() return false after a show until load() is called
            // again.
            alreadyCallLoad = false;
            iDeploy.show(container);
        } else {
            // when activity is null, call onLoadFailed()
            MainThreadScheduler.post(new BannerActivityNullTask(this));
        }
    }

    @Override
    public void destroy() {
        iDeploy.release();
    }

    @Override
    public boolean isValid() {
        // The deploy's readiness is consulted only once load() has passed its guards.
        if (!alreadyCallLoad) {
            Log.d("tag_valretix", "isReady: false, by didn't call load()");
            return false;
        }
        return iDeploy.isReady();
    }

    class BannerCallbackProxy implements BannerAdCallback {
        // lets the posted tasks reach the enclosing ad
        final MGBannerAdImpl owner = MGBannerAdImpl.this;

        private BannerCallbackProxy() {}

        @Override
        public void onShow() {
            MainThreadScheduler.post(new BannerShowTask(this));
        }

        @Override
        public void onClick() {
            MainThreadScheduler.post(new BannerClickTask(this));
        }

        @Override
        public void onCLose() {
            MainThreadScheduler.post(new BannerCloseTask(this));
        }

        @Override
        public void onLoaded() {
            MainThreadScheduler.post(new BannerLoadedTask(this));
        }

        @Override
        public void onLoadFailed(int code, String message) {
            MainThreadScheduler.post(new BannerLoadFailedTask(this, code, message));
        }

        @Override
        public void onShowFailed(int code, String message) {
            MainThreadScheduler.post(new BannerShowFailedTask(this, code, message));
        }
    }

    @Override
    protected int getAdType() {
        return 7;
    }
}
