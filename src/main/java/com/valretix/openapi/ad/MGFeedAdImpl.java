/*
 * Loads feed ads for the FeedAdParams given at construction through the FeedAdStrategy singleton.
 * load checks SDK readiness and the activity, then marks the ad as loaded, reports the request and
 * hands the params to the strategy with a fresh FeedAdListener. That listener reports the cache on
 * success and posts each outcome as a runnable through MainThreadScheduler. proxy wraps returned
 * items so that registering a view also reports a show.
 */
package com.valretix.openapi.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.ValreTixAdSDK;
import com.valretix.ads.api.FeedAdLoadListener;
import com.valretix.ads.api.FeedAdParams;
import com.valretix.ads.api.MGFeedData;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.strategy.FeedAdStrategy;
import com.valretix.openapi.MGFeedAd;
import com.valretix.openapi.base.BaseAd;

import java.util.ArrayList;
import java.util.List;

public class MGFeedAdImpl extends BaseAd<MGFeedAd.FeedADLoadCallback> implements MGFeedAd {

    FeedAdParams mParams;

    public MGFeedAdImpl(Activity activity, FeedAdParams params, MGFeedAd.FeedADLoadCallback callback) {
        // params is dereferenced here, so a null params throws, and mParams is non-null afterwards
        // unless it is reassigned.
        super(activity, params.getBlockId(), callback);
        mParams = params;
        if (ValreTixAdSDK.isSdkReady()) {
            // Initialisation needs the activity and runs only when the SDK is already ready at
            // construction.
            FeedAdStrategy.getInstance().initialize(activity);
        }
    }

    /**
     * Returns a new list with one FeedAdDataProxy per item in the same order, leaving the input
     * list unchanged.
     */
    final List<MGFeedData> proxy(List<MGFeedData> sources) {
        List<MGFeedData> destination = new ArrayList<>();
        for (MGFeedData it : sources) {
            destination.add(new FeedAdDataProxy(it));
        }
        return destination;
    }

    @Override
    protected int getAdType() {
        return 8;
    }

    @Override
    public void load() {
        if (!ValreTixAdSDK.isSdkReady()) {
            MainThreadScheduler.post(new FeedSdkNotReadyRunnable(this));
            return;
        }
        // Rejects only when the activity is gone and a non-empty block id exists. Otherwise
        // loading goes ahead, and the strategy call does not take the activity at all.
        if (mActivity.get() == null && mParams != null && !TextUtils.isEmpty(mParams.getBlockId())) {
            MainThreadScheduler.post(new FeedNoActivityRunnable(this));
        } else {
            alreadyCallLoad = true;
            //report load
            reportMediaRequest();
            // A new listener is created for each call instead of being shared across loads.
            FeedAdStrategy.getInstance().loadAd(mParams, new FeedAdListener());
        }
    }

    private class FeedAdDataProxy implements MGFeedData {

        MGFeedData delegate;

        private FeedAdDataProxy(MGFeedData delegate) {
            this.delegate = delegate;
        }

        @Override
        public String getActionText() {
            return delegate.getActionText();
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
        public double getRating() {
            return delegate.getRating();
        }

        @Override
        public String getTitle() {
            return delegate.getTitle();
        }

        @Override
        public void registerView(ViewGroup container, ViewGroup anchorView, List<View> clickViews, List<View> closeView, FeedADInteractCallback interactCallback) {
            // The show is reported before the delegate registers the views, once per registerView
            // call.
            reportMediaShow();
            delegate.registerView(container, anchorView, clickViews, closeView, interactCallback);
        }

        @Override
        public void release() {
            delegate.release();
        }
    }

    class FeedAdListener implements FeedAdLoadListener {
        final MGFeedAdImpl owner = MGFeedAdImpl.this;

        private FeedAdListener() {
        }

        @Override
        public void onAdError(final int code, final String message) {
            MainThreadScheduler.post(new FeedErrorRunnable(this, code, message));
        }

        @Override
        public void onAdLoaded(List<MGFeedData> dataList) {
            // The cache is reported before the loaded runnable is posted.
            reportMediaCache();
            MainThreadScheduler.post(new FeedLoadedRunnable(this, dataList));
        }
    }

}
