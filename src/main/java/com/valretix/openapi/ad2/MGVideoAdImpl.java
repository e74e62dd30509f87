/*
 * Runs a video ad through VideoDeploy in a load-then-show cycle. load() checks SDK readiness, the
 * activity and the block id in order, posts an error task for the first failure, and sets
 * alreadyCallLoad only when all pass. show() requires that flag, clears it and passes the current
 * activity to the deploy, so each successful load() permits one show(). VideoCallbackProxy turns
 * each deploy event, including the reward result, into a task posted through MainThreadScheduler.
 */
package com.valretix.openapi.ad2;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.valretix.ValreTixAdSDK;
import com.valretix.core.crew.ad.video.VideoDeploy;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.openapi.MGVideoAd;
import com.valretix.openapi.base.BaseAd;

public class MGVideoAdImpl extends BaseAd<MGVideoAd.VideoCallback> implements MGVideoAd {
    /**
     * an interface to load ads
     */
    VideoDeploy iDeploy;

    public MGVideoAdImpl(Activity activity, String blockId, MGVideoAd.VideoCallback callback) {
        super(activity, blockId, callback);
        // Type code 1 matches getAdType().
        iDeploy = new VideoDeploy(1, activity, blockId, new VideoCallbackProxy());
    }

    @Override
    public void show() {
        // Calling show without a passing load() posts VideoNotLoadedTask and leaves the deploy
        // untouched.
        if(!alreadyCallLoad){
            MainThreadScheduler.post(new VideoNotLoadedTask(this));
            return;
        }
        alreadyCallLoad = false;
        // The activity is read again here at show time rather than stored from load().
        iDeploy.show(mActivity.get(), mMediaBlockId);
    }

    @Override
    public boolean isValid() {
        // Returns false until load() has passed its guards, and again after each show().
        if(!alreadyCallLoad){
            Log.d("tag_valretix","isValid: false, by didn't call load()");
            return false;
        }
        return iDeploy.isReady();
    }

    @Override
    public void load() {
        if (!ValreTixAdSDK.isSdkReady()) {
            // the SDK is not initialized
            MainThreadScheduler.post(new VideoSdkNotReadyTask(this));
            return;
        }
        if (mActivity.get() == null) {
            // the Activity is null
            MainThreadScheduler.post(new VideoActivityNullTask(this));
            return;
        }
        // Null and empty block ids both post VideoBlockIdNullTask.
        if (mMediaBlockId == null || TextUtils.isEmpty(mMediaBlockId)) {
            // block id is null
            MainThreadScheduler.post(new VideoBlockIdNullTask(this));
            return;
        }
        alreadyCallLoad = true;
        iDeploy.load();
    }

    @Override
    public void release() {
        iDeploy.release();
    }

    class VideoCallbackProxy implements MGVideoAd.VideoCallback{
        final MGVideoAdImpl owner = MGVideoAdImpl.this;

        private VideoCallbackProxy() {}

        @Override
        public void onLoaded() {
            MainThreadScheduler.post(new VideoLoadedTask(this));
        }

        @Override
        public void onLoadedFailed(int code, String msg) {
            MainThreadScheduler.post(new VideoLoadFailedTask(this, code, msg));
        }

        @Override
        public void onPlay() {
            MainThreadScheduler.post(new VideoPlayTask(this));
        }

        @Override
        public void onPlayFailed(int code, String msg) {
            MainThreadScheduler.post(new VideoPlayFailedTask(this, code, msg));
        }

        @Override
        public void onClick() {
            MainThreadScheduler.post(new VideoClickTask(this));
        }

        @Override
        public void onReward(boolean result) {
            // The boolean reward result is captured in the task unchanged.
            MainThreadScheduler.post(new VideoRewardTask(this, result));
        }

        @Override
        public void onClose() {
            MainThreadScheduler.post(new VideoCloseTask(this));
        }
    }

    /**
     * @return return current ad type
     */
    @Override
    protected int getAdType() {
        return 1;
    }
}
