/*
 * Implements a splash ad for BaseSplashPlatform on top of the ad SDK, registered under the channel
 * key and type in the annotation. preload posts SdkInitTask to the main thread, which creates the
 * loader and calls loadAd. The load listener stores the loaded ad and raises a loaded event, after
 * which show attaches listeners and adds the SDK's view to mAdContainer. When the app supplies a
 * skip view, show turns off the SDK countdown; this class then runs its own WorkCountDownTimer
 * from onAdShow, and both skip and time-over stop it.
 */
package com.valretix.room_toutiao.platform.splash;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.helper.WorkCountDownTimer;
import com.valretix.platform.splash.BaseSplashPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoSDKManager;

@IChannel(key = "Toutiao", type = "Splash")
public class ToutiaoSplash extends BaseSplashPlatform {

    /**
     * Package-visible so SdkInitTask can log under the same tag.
     */
    static final String TAG = "ValretixAds_" + ToutiaoSplash.class.getSimpleName();

    private TTSplashAd mTTSplashAd;
    private String mOurBlockId;

    private WorkCountDownTimer mCountDownTimer; // private countdown timer.

    TTAdNative mTTAdNative;
    /**
     * Null until show runs; CountDownTickListener and SkipClickListener check for null before
     * using it.
     */
    SplashInteractionListener2 mInteractionListener;
    TTAdManager mTTAdManager;

    private Runnable mWaitingTask;

    /**
     * Passed to loadSplashAd; when it expires, the SDK reports through
     * SplashAdLoadListener.onTimeout.
     */
    private static final int AD_TIME_OUT = 4000; // time out of load. Unit: ms.
    private static final int AD_SHOW_TIME_OUT = 5000; // time out of show. Unit: ms.
    private static final long TIME_AD_SHOWING = 4900; // time to show time count down timer view. Unit: ms.
    private static final long TIME_COUNT_DOWN_INTERVAL = 500; // interval of timer ticking, unit: ms.

    /**
     * Bound to the main looper, so SdkInitTask runs on the main thread whichever thread calls
     * preload.
     */
    private Handler mShowingHandler = new Handler(Looper.getMainLooper());

    final void loadAd() {
        try {
            // The block id comes from the inherited mThirdPartyBlockId, with a portrait image size
            // requested.
            AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mThirdPartyBlockId)
                .setSupportDeepLink(true) // 是否支持DeepLink
                .setImageAcceptedSize(1080, 1920)
                .build();
            // Any Throwable thrown while building the slot or starting the load, including from a
            // null mTTAdNative, becomes a load failure.
            mTTAdNative.loadSplashAd(adSlot, new SplashAdLoadListener(), AD_TIME_OUT);
        } catch (Throwable e) {
            callLoadFailedEvent(1900,
                e.getMessage());
        }

    }

    // Start timing.
    private void startCountDownTimer() {
        // Without a skip view, show leaves the SDK countdown on, so no local timer is started.
        if (mSkipView == null) {
            return;
        }
        // CountDownTickListener turns the ticks into countdown events and the finish into
        // onAdTimeOver.
        mCountDownTimer = new WorkCountDownTimer(TIME_AD_SHOWING,
            TIME_COUNT_DOWN_INTERVAL,
            new CountDownTickListener(this));
        mCountDownTimer.start();
    }

    // Stop timing.
    private void stopCountDownTimer() {
        // The timer is null if onAdShow never started one.
        if (mCountDownTimer != null) {
            mCountDownTimer.quit();
        }
    }

    @Override
    public ToutiaoSDKManager getPlatformSDKManager() {
        // Each call returns a new manager, which SdkInitTask asks for the SDK controller.
        return new ToutiaoSDKManager();
    }

    @Override
    public String getPlatformVersion() {
        return "3.2.5.1";
    }

    /**
     * Starts at 0 and becomes 3 after a skip or 4 when a load returns no ad; getStatusCode ignores
     * extraId.
     */
    private int mStatusCode = 0;

    @Override
    public int getStatusCode(String extraId) {
        return mStatusCode;
    }

    @Override
    public String getThirdPartyName() {
        return "Toutiao";
    }

    @Override
    public boolean isSDKInclude() {
        return ToutiaoManagerHolder.isSDKIncluded();
    }

    @Override
    public void onDestroy() {
        // Only references are dropped here; no SDK destroy call is made.
        if (mTTAdNative != null) {
            mTTAdNative = null;
        }
        if (mTTSplashAd != null) {
            mTTSplashAd = null;
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void preload() {
        LogUtil.i(TAG, "ToutiaoSplash preload: " + mUniqueKey);
        // Initialize the sdk and load the ad on the main thread.
        mShowingHandler.post(new SdkInitTask(this));
    }

    @Override
    public void reportCloseSplashAd() {
    }

    @Override
    public void setSkipView(final View skipView) {
        // Calling super first stores mSkipView before show and startCountDownTimer check it.
        super.setSkipView(skipView);
        if (skipView != null) {
            // The click listener is attached on the main thread through a posted task.
            new Handler(Looper.getMainLooper()).post(new SkipViewSetupTask(this, skipView));
        }
    }

    @Override
    public void show() {
        LogUtil.i(TAG, "TouTiaoSplash show: " + mUniqueKey);
        try {
            // A new listener is created on each show; from here on, the timer and skip-view
            // callbacks find it non-null.
            mInteractionListener = new SplashInteractionListener2();
            // If show runs before a successful load, mTTSplashAd is null and this throws; the
            // catch below turns that into a show failure.
            mTTSplashAd.setSplashInteractionListener(mInteractionListener);
            // Interaction type 4 is an app download.
            if (mTTSplashAd.getInteractionType() == 4) {
                mTTSplashAd.setDownloadListener(new SplashDownloadListener());
            }
            if (mSkipView != null) {
                // With an app skip view, the SDK's own countdown is turned off and
                // startCountDownTimer takes over the timing.
                mTTSplashAd.setNotAllowSdkCountdown();
            }
            View toutiaoSplashView = mTTSplashAd.getSplashView();
            mAdContainer.addView(toutiaoSplashView);
            report(4100);
        } catch (Throwable e) {
            // Any Throwable, such as a null container, is reported as a show failure carrying its
            // message.
            LogUtil.w(TAG, "Unknown error: " + e.getMessage());
            callShowFailedEvent(2700, e.getMessage());
        }
    }

    /**
     * Callback of splash ad Interaction.
     *
     */
    class SplashInteractionListener2 implements TTSplashAd.AdInteractionListener {

        /**
         * Private, so only ToutiaoSplash creates listeners, in show.
         */
        private SplashInteractionListener2() {
        }

        @Override
        public void onAdClicked(View view, int type) {
            LogUtil.d(TAG, "onAdClicked");
            // 0x0008
            callAdEvent(8);
        }

        @Override
        public void onAdShow(View view, int type) {
            LogUtil.d(TAG, "onAdShow");
            // The timer starts only when the SDK reports the ad as shown, so the countdown follows
            // what is on screen.
            startCountDownTimer();
            // 0x0004
            callAdEvent(4);
        }

        @Override
        public void onAdSkip() {
            LogUtil.d(TAG, "onAdSkip");
            // Skip and time-over share the same cleanup (stop the timer and cancel any pending
            // waiting task); only skip also sets the status code.
            stopCountDownTimer();
            if (mWaitingTask != null) {
                mShowingHandler.removeCallbacks(mWaitingTask);
            }
            mStatusCode = 3;
            // 0x0040
            callAdEvent(64);
        }

        @Override
        public void onAdTimeOver() {
            LogUtil.d(TAG, "onAdTimeOver");
            stopCountDownTimer();
            if (mWaitingTask != null) {
                mShowingHandler.removeCallbacks(mWaitingTask);
            }
            // 0x0010
            callAdEvent(16);
        }
    }

    /**
     * Callback of splash ad load.
     *
     */
    private class SplashAdLoadListener implements TTAdNative.SplashAdListener {

        @MainThread
        @Override
        public void onError(int code, String message) {
            // Per the log text, 40018 means a package-name mismatch; it is also logged through
            // android.util.Log under a separate tag.
            if (code == 40018) {
                Log.e("tag_valretix", "The package names do not match: " + message);
            }
            LogUtil.d(TAG, "#onError Failed to load splash ad: errorCode=" + code + ", errorMessage=" + message);
            // 0x0708
            callLoadFailedEvent(
                1800,
                code + " " + message);
        }

        @MainThread
        @Override
        public void onSplashAdLoad(TTSplashAd ad) {
            // A success callback with no ad is treated as an empty result, with status 4 and the
            // same code the express path uses for an empty list.
            if (ad == null) {
                mStatusCode = 4;
                LogUtil.w(TAG, "error : onSplashAdLoad() : ttSplashAd is null");
                // 0x03EA
                callLoadFailedEvent(1002,
                    "Ad request returned,  but ad data is empty.");
                return;
            }
            LogUtil.d(TAG, "Splash ad load success.");
            // show reads this field, so it must be called only after this callback has stored an
            // ad.
            mTTSplashAd = ad;
            // 0x0002
            callAdEvent(2);

        }

        @MainThread
        @Override
        public void onTimeout() {
            LogUtil.w(TAG, "#onTimeout Failed to load splash ad: timeout.");
            // 0x03F0
            callLoadFailedEvent(1008, "load time out");
        }
    }

    /**
     * Callback of app downloading.
     *
     */
    private class SplashDownloadListener implements TTAppDownloadListener {
        /**
         * Logs only the first onDownloadActive of this listener, so repeated progress calls add no
         * log lines.
         */
        boolean activeLogged = false;

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (!activeLogged) {
                LogUtil.d(TAG, "TTSplash: Downloading...");
                activeLogged = true;
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            LogUtil.d(TAG, "TTSplash: Download paused...");
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            LogUtil.d(TAG, "TTSplash: Download failed...");
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            LogUtil.d(TAG, "TTSplash: Download finished...");
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            LogUtil.d(TAG, "TTSplash: Download complete, installed...");
        }

        @Override
        public void onIdle() {
        }
    }

}
