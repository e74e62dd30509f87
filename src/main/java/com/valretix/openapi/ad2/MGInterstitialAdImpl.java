/*
 * Drives an InterstitialDeploy through a load-then-show cycle, and InterstitialCallbackProxy posts
 * every deploy event back as a task through MainThreadScheduler. load() checks SDK readiness, the
 * activity, then the block id, and posts an error task for the first failure. It sets
 * alreadyCallLoad only when all checks pass. show() and isValid() both depend on that flag: show()
 * refuses to run without it and clears it when it does run, so each successful load() permits one
 * show().
 */
package com.valretix.openapi.ad2;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.valretix.ValreTixAdSDK;
import com.valretix.core.crew.ad.insertstitial.InterstitialDeploy;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.openapi.MGInterstitialAd;
import com.valretix.openapi.base.BaseAd;

public class MGInterstitialAdImpl extends BaseAd<MGInterstitialAd.InterstitialCallback> implements MGInterstitialAd {


    /**
     * an interface to load ads
     */
    InterstitialDeploy iDepoy;

    public MGInterstitialAdImpl(Activity activity, String blockId, MGInterstitialAd.InterstitialCallback callback) {
        super(activity, blockId, callback);
        // Type code 2 matches getAdType(). The deploy gets the plain block id, not a slot object.
        iDepoy = new InterstitialDeploy(2, activity, blockId, new InterstitialCallbackProxy());
    }

    @Override
    public void show() {
        // Without a prior successful load(), InterstitialNotLoadedTask is posted and the deploy is
        // never asked to show.
        if(!alreadyCallLoad){
            MainThreadScheduler.post(new InterstitialNotLoadedTask(this));
            return;
        }
        // The flag is cleared before showing, so a second show() without a new load() hits the
        // not-loaded branch. For example, load, show, show leads to one deploy show and one
        // not-loaded task.
        alreadyCallLoad = false;
        iDepoy.show(mMediaBlockId);
    }


    @Override
    public boolean isValid() {
        if(!alreadyCallLoad){
            Log.d("tag_valretix","isValid: false, by didn't call load()");
            return false;
        }
        // With the flag set, readiness is whatever the deploy reports.
        return iDepoy.isReady();
    }

    @Override
    public void load() {
        if (!ValreTixAdSDK.isSdkReady()) {
            // the SDK is not initialized
            MainThreadScheduler.post(new InterstitialSdkNotReadyTask(this));
            return;
        }
        if (mActivity.get() == null) {
            // the Activity is null
            MainThreadScheduler.post(new InterstitialActivityNullTask(this));
            return;
        }
        // Null and empty ids both post InterstitialBlockIdNullTask.
        if (mMediaBlockId == null || TextUtils.isEmpty(mMediaBlockId)) {
            // block id is null
            MainThreadScheduler.post(new InterstitialBlockIdNullTask(this));
            return;
        }
        alreadyCallLoad = true;
        iDepoy.load();
    }

    @Override
    public void release() {
        iDepoy.release();
    }

    class InterstitialCallbackProxy implements MGInterstitialAd.InterstitialCallback{
        final MGInterstitialAdImpl owner = MGInterstitialAdImpl.this;

        private InterstitialCallbackProxy() {}

        @Override
        public void onLoaded() {
            MainThreadScheduler.post(new InterstitialLoadedTask(this));
        }

        @Override
        public void onLoadFailed(int code, String msg) {
            MainThreadScheduler.post(new InterstitialLoadFailedTask(this, code, msg));
        }

        @Override
        public void onShow() {
            MainThreadScheduler.post(new InterstitialShowTask(this));
        }

        @Override
        public void onClick() {
            MainThreadScheduler.post(new InterstitialClickTask(this));
        }

        @Override
        public void onClose() {
            MainThreadScheduler.post(new InterstitialCloseTask(this));
        }

        @Override
        public void onShowFailed(int code, String msg) {
            MainThreadScheduler.post(new InterstitialShowFailedTask(this, code, msg));
        }


    }

    /**
     * @return return current ad type
     */
    @Override
    protected int getAdType() {
        return 2;
    }

}
