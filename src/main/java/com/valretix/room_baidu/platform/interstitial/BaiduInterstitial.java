/*
 * Adapts the Baidu interstitial ad to the base insert-platform contract. Preload and show each
 * post a runnable to the activity's UI thread, and the inner listener turns SDK callbacks into
 * base-class ad events. Preload must run before show, because the show runnable reads the ad
 * object that the load runnable creates. SDK failures are reported as show failures (2600) or load
 * failures (1800), depending on isCallShow.
 */
package com.valretix.room_baidu.platform.interstitial;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.room_baidu.platform.thirdparty.BaiDuSDKController;
import com.valretix.room_baidu.platform.thirdparty.BaiduSDKManager;

public class BaiduInterstitial extends BaseInsertPlatform {

    /**
     * The package's runnables reuse this log tag, so their output shares one name.
     */
    static String TAG = "ValretixAds_" + BaiduInterstitial.class.getSimpleName();

    /**
     * This field is package-visible so that InterstitialLoadRunnable can assign it and
     * InterstitialShowRunnable can read it. It stays null until a preload has run on the UI
     * thread.
     */
    InterstitialAd mInterstitialAd;

    /**
     * Returned by getStatusCode whatever the argument. It starts at 0, preload sets it to 1, and
     * nothing in this class changes it after that.
     */
    private int mStatusCode = 0;

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new BaiduSDKManager();
    }

    @Override
    public String getThirdPartyName() {
        return "Baidu";
    }

    @Override
    public boolean isSDKInclude() {
        return BaiDuSDKController.isSDKIncluded(ClientProperties.sApplicationContext);
    }

    @Override
    public String getPlatformVersion() {
        return "5.92";
    }

    @Override
    public int getStatusCode(String s) {
        return mStatusCode;
    }

    @Override
    public void preload() {
        LogUtil.i(TAG, "preload Baidu :" + mUniqueKey);
        mStatusCode = 1;
        getContext().runOnUiThread(new InterstitialLoadRunnable(this));
    }

    @Override
    public void show() {
        LogUtil.i(TAG, "Baidu show : " + mUniqueKey);
        // The report is sent before the show is dispatched, so it goes out even when the ad then
        // proves not to be ready.
        report(4100);
        getContext().runOnUiThread(new InterstitialShowRunnable(this));
    }

    class InterstitialAdListener2 implements InterstitialAdListener {
        @Override
        public void onAdReady() {
            LogUtil.i(TAG, "onAdReady");
            callAdEvent(2);
        }

        @Override
        public void onAdPresent() {
            LogUtil.i(TAG, "onAdPresent");
            callAdEvent(4);
        }

        @Override
        public void onAdClick(InterstitialAd interstitialAd) {
            LogUtil.i(TAG, "onAdClick");
            callAdEvent(8);
        }

        @Override
        public void onAdDismissed() {
            LogUtil.i(TAG, "onAdDismissed");
            callAdEvent(16);
        }

        @Override
        public void onAdFailed(String s) {
            LogUtil.w(TAG, "onAdFailed : " + s);
            if (isCallShow) {
                callShowFailedEvent(2600, s);
            } else {
                callLoadFailedEvent(1800, s);
            }
        }
    }
}
