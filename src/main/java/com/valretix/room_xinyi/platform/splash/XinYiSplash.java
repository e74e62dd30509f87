/*
 * Splash channel registered under the key "XinYi". preload posts SplashLoadRunnable to the UI
 * thread to build and load the SDK Controller. show then reports code 4100 and displays it
 * directly on the calling thread, not through a runnable. The pause, resume and destroy hooks do
 * no work.
 */
package com.valretix.room_xinyi.platform.splash;

import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.listener.SplashAdListener;
import com.valretix.platform.splash.BaseSplashPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_xinyi.platform.thirdparty.XinYiSDKManager;
import com.xy.sdk.Controller;
import com.xy.sdk.Listener;

/**
 * Description : XinYiSplash
 *
 */
@IChannel(key = "XinYi", type = "Splash")
public class XinYiSplash extends BaseSplashPlatform {
    private static final String TAG = "ValretixAds_XinYiSplash";

    /**
     * Set only by SplashLoadRunnable, so show needs a completed preload or it dereferences null.
     */
    Controller mSplash;
    ProxyListener mProxyListener;
    private SplashAdListener mSplashAdListener;

    /**
     * Private and never assigned here, so getStatusCode always returns 0.
     */
    private int mStatusCode = 0;

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new XinYiSDKManager(getContext());
    }

    @Override
    public String getPlatformVersion() {
        return "2.2.0";
    }

    @Override
    public String getThirdPartyName() {
        return "XinYi";
    }
    
    @Override
    public boolean isSDKInclude() {
        return true;
    }

    class ProxyListener implements Listener {
    }

    @Override
    public int getStatusCode(String blockId) {
        return mStatusCode;
    }

    @Override
    public boolean isSupported() {
        // Adds nothing to the base class check.
        return super.isSupported();
    }

    @Override
    public void preload() {
        LogUtil.i(TAG, "XinYiSplash preload: " + mUniqueKey);
        getContext().runOnUiThread(new SplashLoadRunnable(this));
    }

    @Override
    public void show() {
        LogUtil.i(TAG, "show : " + mUniqueKey);
        // The report happens before mSplash.show(), so it is sent even if showing then throws.
        report(4100);
        mSplash.show();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }
}
