/*
 * Wraps an ExpressDeploy for express ads and routes its events through ExpressCallbackProxy, which
 * posts one task per event through MainThreadScheduler. load() checks SDK readiness, then the
 * activity, then the slot's block id. It posts the matching error task for the first check that
 * fails. Only when all checks pass does it set alreadyCallLoad and start the deploy load.
 */
package com.valretix.openapi.ad2;

import android.app.Activity;
import android.text.TextUtils;

import com.valretix.ValreTixAdSDK;
import com.valretix.ads.api.AdSlot;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.core.crew.ad.template.ExpressDeploy;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.openapi.MGExpressAd;
import com.valretix.openapi.base.BaseAd;

import java.util.List;

public class MGExpressAdImpl extends BaseAd<MGExpressAd.ExpressAdLoadCallback> implements MGExpressAd {
    ExpressDeploy iDeploy;

    private AdSlot mAdSlot;

    public MGExpressAdImpl(Activity activity, AdSlot adSlot, ExpressAdLoadCallback callback) {
        super(activity, adSlot.getBlockId(), callback);
        // Type code 11, the same value getAdType() returns, is passed to the deploy.
        iDeploy = new ExpressDeploy(11, activity, adSlot, new ExpressCallbackProxy());
        mCallback = callback;
        mAdSlot = adSlot;
    }

    @Override
    protected int getAdType() {
        return 11;
    }

    class ExpressCallbackProxy implements MGExpressAd.ExpressAdLoadCallback {
        final MGExpressAdImpl owner = MGExpressAdImpl.this;

        private ExpressCallbackProxy() {}

        @Override
        public void onLoaded(List<ExpressNativeAdData> list) {
            // The loaded list is handed to the task unchanged.
            MainThreadScheduler.post(new ExpressLoadedTask(this, list));
        }

        @Override
        public void onLoadFailed(int code, String message) {
            MainThreadScheduler.post(new ExpressLoadFailedTask(this, code, message));
        }
    }


    @Override
    public void load() {
        if (!ValreTixAdSDK.isSdkReady()) {
            // the SDK is not initialized
            MainThreadScheduler.post(new ExpressSdkNotReadyTask(this));
            return;
        }
        if (mActivity.get() == null) {
            // the Activity is null
            MainThreadScheduler.post(new ExpressActivityNullTask(this));
            return;
        }
        // Checks the slot's own block id; a null or empty id posts ExpressBlockIdNullTask.
        if (!TextUtils.isEmpty(mAdSlot.getBlockId())) {
            alreadyCallLoad = true;
            iDeploy.load();
        } else {
            // block id is null
            MainThreadScheduler.post(new ExpressBlockIdNullTask(this));
        }
    }
}
