/*
 * Splash-ad channel registered as GDT/Splash that drives a GDT SplashAD. preload, show and
 * setSkipView each post a Runnable to a main-thread handler, so the ad is built and used on the UI
 * thread in call order. SplashAdLoader2 creates the SplashAD and fetches it, and SplashAdShower
 * later displays it, so show relies on an earlier preload having run. All GDT callbacks arrive at
 * the one GDTSplashListener created for each instance.
 */
package com.valretix.room_gdt.platform.splash;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.splash.BaseSplashPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_gdt.platform.thirdparty.GDTSDKManager;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;

@IChannel(key = "GDT", type = "Splash")
public class GDTSplash extends BaseSplashPlatform {
    private static final String TAG = "ValretixAds_GDTSplash";
    /**
     * 广点通开屏广告请求的超时参数
     */
    private static final int DELAY_TIMEOUT = 4;
    /**
     * 广点通SDK 开屏广告的任务管理类
     */
    SplashAD mGDTSplashAD;
    /**
     * 主UI线程的handler实例
     */
    private Handler mUIHandler;
    /**
     * 广点通SDK 开屏广告相关的回调监听实例
     */
    SplashADListener adListener;
    /**
     * 广点通SDK 开屏广告的状态码
     */
    private int mStatusCode = 0;

    {
        mUIHandler = new Handler(Looper.getMainLooper());
        // Created in the initializer so the listener exists before any posted loader needs it.
        adListener = new GDTSplashListener(this);
    }

    @Override
    public boolean isSDKInclude() {
        return true;
    }

    @Override
    public String getPlatformVersion() {
        return "4.270.1140";
    }

    @Override
    public int getStatusCode(String arg) {
        return mStatusCode;
    }

    @Override
    public String getThirdPartyName() {
        return "GDT";
    }

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new GDTSDKManager();
    }

    @Override
    public void init(String appId, String appKey, String blockId, String mUniqueId, int timeout, boolean isCallShow, boolean autoReport) {
        super.init(appId, appKey, blockId, mUniqueId, timeout, isCallShow, autoReport);
        // Runs after the base init so that automatic report 2 is switched off; GDTSplashListener
        // sends report 2 itself when the ad is presented.
        cancelAutoReport(2);
    }

    @Override
    public void preload() {
        Log.d(TAG, "preload: " + mUniqueKey);
        mUIHandler.post(new SplashAdLoader2(this));
    }

    @Override
    public void show() {
        mUIHandler.post(new SplashAdShower(this));
    }

    @Override
    public void setSkipView(View skipView) {
        super.setSkipView(skipView);
        // The base call runs first on the calling thread, and the view is then applied on the main
        // thread after any work already posted.
        mUIHandler.post(new SkipViewSetter(this, skipView));
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void reportCloseSplashAd() {

    }
}
