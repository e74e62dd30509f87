/*
 * Runs a Baidu splash ad inside the container held by the base splash platform. Preload posts
 * SplashLoadRunnable to a main-thread handler, which creates the SplashAd and its listener; show
 * then displays that ad. When a skip view is set, its click is wired to the listener's dismiss
 * path. SplashCountDownListener sends tick events and dismisses the ad when its timer ends.
 * mStatus records the outcome, 3 after dismissal and 4 after failure, and getStatusCode reads it
 * back.
 */
package com.valretix.room_baidu.platform.splash;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.baidu.mobads.SplashAd;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.helper.WorkCountDownTimer;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.listener.SplashAdListener;
import com.valretix.platform.splash.BaseSplashPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_baidu.platform.thirdparty.BaiduSDKManager;

/**
 * Baidu splash
 */
@IChannel(key = "Baidu", type = "Splash")
public class BaiduSplash extends BaseSplashPlatform {
    static final String TAG = "ValretixAds_" + BaiduSplash.class.getSimpleName();

    /**
     * This field is package-visible so the skip-click and countdown listeners can call the same
     * listener the SDK uses. It stays null until the load runnable has run.
     */
    BaiduSplash.BaiduSplashAdListener mBaiduSplashListener;
    SplashAd mSplashAd;

    /**
     * onDestroy sets this handler to null, and preload creates a new one when it finds it missing.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private int mStatus = 0;

    @Override
    public void init(String appId, String blockId, String thirdPartyId, String thirdPartyBlockId, int requestTimeout, boolean adLogSwitch, boolean isOversea) {
        super.init(appId, blockId, thirdPartyId, thirdPartyBlockId, requestTimeout, adLogSwitch, isOversea);
    }

    @Override
    public String getThirdPartyName() {
        return "Baidu";
    }

    @Override
    public boolean isSDKInclude() {
        return true;
    }

    @Override
    public String getPlatformVersion() {
        return "5.92";
    }

    @Override
    public void preload() {
        LogUtil.i(TAG, "BaiduSplash preload: " + mUniqueKey);
        if (null == mHandler) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        // Status is not changed here. It becomes 3 on dismiss or 4 on failure.
        mHandler.post(new SplashLoadRunnable(this));
    }

    @Override
    public void setSkipView(View view) {
        super.setSkipView(view);
        // The click listener is attached by a runnable posted to the main looper, so it takes
        // effect some time after this call returns.
        if (view != null){
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new SkipViewSetupRunnable(this, view));
        }
    }

    @Override
    public void reportCloseSplashAd() {
        //ignore
    }

    @Override
    public void show() {
        LogUtil.i(TAG, "show:" + mUniqueKey);
        // Depends on preload's runnable having already assigned mSplashAd.
        mSplashAd.show();
    }

    private void callbackFailed(SplashAdListener listner, String event, int eventCode, String errorMsg) {
        // The failure status is set even when there is no listener to notify.
        mStatus = 4;
        if (null != listner) {
            listner.onAdsFailure(event, eventCode, errorMsg);
        }
    }

    @Override
    public void onPause() {
        mHandler.removeCallbacks(null);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        // The handler is cleared so that a later preload builds a fresh one. The timer is stopped
        // before the SDK ad is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacks(null);
            mHandler = null;
        }
        stopCountDownTimer();
        if (mSplashAd != null) {
            mSplashAd.destroy();
            mSplashAd = null;
        }
    }

    @Override
    public int getStatusCode(String s) {
        return mStatus;
    }

    private WorkCountDownTimer mCountDownTimer;
    private static final long TIME_AD_SHOWING = 4800;//广告显示时长
    private static final long TIME_COUNT_DOWN_INTERVAL = 500;//计时器间隔时间

    private void startCountDownTimer() {
        // Without a skip view, no countdown is created.
        if (null == mSkipView) {
            return;
        }
        mCountDownTimer = new WorkCountDownTimer(TIME_AD_SHOWING, TIME_COUNT_DOWN_INTERVAL, new SplashCountDownListener(this));
        mCountDownTimer.start();
    }

    private void stopCountDownTimer() {
        if (null != mCountDownTimer) {
            mCountDownTimer.quit();
        }
    }

    class BaiduSplashAdListener implements com.baidu.mobads.SplashAdListener {

        @Override
        public void onAdPresent() {
            LogUtil.i(TAG, "onAdPresent");
            callAdEvent(4);
        }

        @Override
        public void onAdClick() {
            LogUtil.i(TAG, "onAdClick");
            callAdEvent(8);
        }

        @Override
        public void onAdDismissed() {
            LogUtil.i(TAG, "onAdDismissed : ");
            // Dismissal can come from the SDK, the skip view or the countdown finishing, and every
            // one of these paths sets status 3 and stops the timer here.
            mStatus = 3;
            stopCountDownTimer();
            callAdEvent(16);
        }

        @Override
        public void onAdFailed(String s) {
            LogUtil.w(TAG, "onAdFailed : " + s);
            mStatus = 4;
            // The timer is also stopped on failure, so no tick events follow an error.
            stopCountDownTimer();
            if (isCallShow) {
                callShowFailedEvent(2600, s);
            } else {
                callLoadFailedEvent(1800, s);
            }
        }

        @Override
        public void onADLoaded() {
            LogUtil.i(TAG, "load: ");
            callAdEvent(2);
        }
    }

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new BaiduSDKManager();
    }
}
