/*
 * Adapter for Mintegral interstitial video ads, registered under channel key "Mobvista-CY".
 * preload posts a VideoInterstitialLoadTask to the UI thread, which lazily builds
 * mInterstitialVideoHandler with the inner VideoInterstitialEventListener. That task starts a load
 * unless isLoading is already set. The listener clears isLoading on each load result, updates
 * mStatus and turns SDK callbacks into framework events. show runs on the caller's thread and
 * needs the handler that an earlier preload created.
 */
package com.valretix.room_mobvista.platform.interstitial;

import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_mobvista.platform.thirdparty.MTGAdManagerHolder;
import com.valretix.room_mobvista.platform.thirdparty.MTGSDKManager;

/**
 * 描述：mintegral视频插屏适配器
 */

@IChannel(key = "Mobvista-CY", type = "Interstitial")
public class MintegralVideoInterstitial extends BaseInsertPlatform {

    public static final String NAME = "Mobvista-CY";

    public static final String VERSION = "10.2.1";

    private static final String TAG = "ValretixAds_" + MintegralVideoInterstitial.class.getSimpleName();

    /**
     * Value returned by getStatusCode: 0 until changed, 3 after the ad shows, and 4 after a load
     * failure, a show failure or a show with no handler.
     */
    private int mStatus = 0;

    private InterstitialAdEventListener mListener;

    private String mOurBlockId = "";

    /**
     * Prevents overlapping loads: the load task sets it, and each load outcome callback clears it
     * so a later preload can load again.
     */
    boolean isLoading = false;

    MTGInterstitialVideoHandler mInterstitialVideoHandler;


    @Override
    public String getThirdPartyName() {
        return NAME;
    }

    @Override
    public String getPlatformVersion() {
        return VERSION;
    }

    @Override
    public int getStatusCode(String desc) {
        return mStatus;
    }

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new MTGSDKManager();
    }

    @Override
    public boolean isSDKInclude() {
        return MTGAdManagerHolder.isSDKIncluded();
    }

    @Override
    public void preload() {
        LogUtil.i(TAG, "preload mobvista-CY :" + mUniqueKey);
        getContext().runOnUiThread(new VideoInterstitialLoadTask(this));
    }

    @Override
    public void show() {
        // The handler's existence is the only readiness check; without a handler, status becomes 4
        // before show failure 2006 is raised.
        if (null != mInterstitialVideoHandler) {
            report(4100);
            mInterstitialVideoHandler.show();
        } else {
            mStatus = 4;
            callShowFailedEvent(2006, "call show but ad are nor ready");
        }
    }

    /**
     * Maps SDK callbacks to framework events: 2 for loaded (from either load callback), 4 for
     * shown, 8 for clicked and 16 for closed. Failures use 1800 for load and 2600 for show.
     */
    class VideoInterstitialEventListener implements InterstitialVideoListener {

        @Override
        public void onLoadSuccess(String unitId) {
            isLoading = false;
            LogUtil.w(TAG, "onLoadSuccess " + mUniqueKey);
            callAdEvent(2);
        }

        @Override
        public void onVideoLoadSuccess(String unitId) {
            isLoading = false;
            LogUtil.w(TAG, "onVideoLoadSuccess [unitId=" + unitId + "]");
            callAdEvent(2);
        }

        @Override
        public void onVideoLoadFail(String msg) {
            isLoading = false;
            mStatus = 4;
            LogUtil.w(TAG, "onVideoLoadFail [msg=" + msg + "]");
            callLoadFailedEvent(1800, msg);
        }

        @Override
        public void onAdShow() {
            LogUtil.i(TAG, "onAdShow()");
            mStatus = 3;
            callAdEvent(4);
        }

        /**
         * The endcard and video-complete callbacks only log and send no event.
         */
        @Override
        public void onEndcardShow(String s) {
            LogUtil.d(TAG, "onEndcardShow: " + s);
        }

        @Override
        public void onVideoComplete(String s) {
            LogUtil.d(TAG, "onVideoComplete: " + s);
        }

        @Override
        public void onShowFail(String msg) {
            mStatus = 4;
            callShowFailedEvent(2600, msg);
        }

        @Override
        public void onVideoAdClicked(String s) {
            callAdEvent(8);
        }

        @Override
        public void onAdClose(boolean completeView) {
            LogUtil.w(TAG, "onVideoLoadSuccess [isCompleteView=" + completeView + "]");
            // When the user closes before the video completes, event 64 is sent first and then 16,
            // so listeners see the early close before the close itself.
            if (!completeView) {
                callAdEvent(64);
            }
            callAdEvent(16);
        }
    }

}
