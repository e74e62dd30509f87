/*
 * Loads feed ads from a Context rather than an Activity and keeps only a weak reference to it, so
 * this object does not hold the context alive. load() runs its guards in order: SDK readiness,
 * context still reachable, then params and block id present. It posts a distinct error task for
 * the first failure. Results from FeedDeploy reach FeedCallbackProxy, which posts a loaded or
 * failed task through MainThreadScheduler carrying the list, or the code and message.
 */
package com.valretix.openapi.ad2;

import android.content.Context;
import android.text.TextUtils;

import com.valretix.ValreTixAdSDK;
import com.valretix.ads.api.FeedAdParams;
import com.valretix.ads.api.MGFeedData;
import com.valretix.core.crew.ad.feed.FeedDeploy;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.openapi.MGFeedAd;
import com.valretix.openapi.base.BaseAd;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * All initialization parameters are based on {@link FeedAdParams}
 */
public class MGFeedAdImpl extends BaseAd<MGFeedAd.FeedADLoadCallback> implements MGFeedAd {
    /**
     * an interface to load ads
     */
    FeedDeploy iDeploy;
    /**
     * the weak reference of Context (super gets null)
     */
    private WeakReference<Context> mContext;

    FeedAdParams mParams;

    public MGFeedAdImpl(Context context, FeedAdParams adSlot, FeedADLoadCallback callback) {
        // The base class receives null for its activity, so load() checks mContext instead of
        // mActivity.
        super(null, adSlot.getBlockId(), callback);
        mContext = new WeakReference<Context>(context);
        // No type code is passed to this deploy, although getAdType() still returns 8.
        iDeploy = new FeedDeploy(context, adSlot, new FeedCallbackProxy());
        mParams = adSlot;
    }


    class FeedCallbackProxy implements FeedADLoadCallback {

        final MGFeedAdImpl owner = MGFeedAdImpl.this;
        private FeedCallbackProxy() {}

        @Override
        public void onLoaded(List<MGFeedData> list) {
            MainThreadScheduler.post(new FeedLoadedTask(this, list));
        }

        @Override
        public void onLoadFailed(int code, String msg) {
            MainThreadScheduler.post(new FeedLoadFailedTask(this, code, msg));
        }
    }

    /**
     * @return return current ad type
     */
    @Override
    protected int getAdType() {
        return 8;
    }

    @Override
    public void load() {
        if (!ValreTixAdSDK.isSdkReady()) {
            // the SDK is not initialized
            MainThreadScheduler.post(new FeedSdkNotReadyTask(this));
            return;
        }
        if (mContext.get() == null) {
            // the Context is null
            MainThreadScheduler.post(new FeedContextNullTask(this));
            return;
        }
        // A null params object and an empty block id share one error task.
        if (mParams == null || TextUtils.isEmpty(mParams.getBlockId())) {
            // block id is null
            MainThreadScheduler.post(new FeedBlockIdNullTask(this));
            return;
        }
        alreadyCallLoad = true;
        iDeploy.load();
    }
}
