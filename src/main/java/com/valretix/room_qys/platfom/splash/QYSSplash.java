/*
 * Registers the QYS splash channel around SplashAd2. preload splits the block id into two parts,
 * builds the ad, and at once queues a NotifySplashLoadedTask on the UI thread. show then loads the
 * ad into mAdContainer with a QYSSplashAdListener that turns SDK callbacks into events. show must
 * follow preload, since preload is what assigns splashAd.
 */
package com.valretix.room_qys.platfom.splash;

import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.splash.BaseSplashPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_qys.platfom.thirdparty.QYSSDKManager;
import com.calsator.libs.open.SplashAd2;

@IChannel(key = "QYS", type = "Splash")
public class QYSSplash extends BaseSplashPlatform {
    private static final String TAG = "ValretixAds_QYSSplash";
    private SplashAd2 splashAd;

    private int mStatusCode = 0;

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new QYSSDKManager(getContext());
    }

    @Override
    public String getPlatformVersion() {
        return "3.1.8";
    }

    @Override
    public int getStatusCode(String s) {
        // The key is ignored, and mStatusCode is only set by its initializer here, so this returns
        // 0.
        return mStatusCode;
    }

    @Override
    public String getThirdPartyName() {
        return "QYS";
    }

    @Override
    public void init(String s, String s1, String s2, String s3, int i, boolean b, boolean b1) {
        super.init(s, s1, s2, s3, i, b, b1);
    }

    @Override
    public boolean isSDKInclude() {
        return true;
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
    public void preload() {
        LogUtil.i(TAG, "qys preload: " + mUniqueKey);
        // Split like the interstitial id: "a,b" yields "a" and "b", and fewer than two parts makes
        // blockIds[1] throw ArrayIndexOutOfBoundsException.
        String[] blockIds = mThirdPartyBlockId.split(",");
        splashAd = new SplashAd2(getContext(), blockIds[0], blockIds[1]);
        // Event 2 is posted right after construction, with no callback awaited; errors can only
        // surface once show attaches QYSSplashAdListener.
        getContext().runOnUiThread(new NotifySplashLoadedTask(this));
    }

    @Override
    public void show() {
        LogUtil.d(TAG, "show: " + mUniqueKey);
        splashAd.loadInto(mAdContainer, new QYSSplashAdListener(this));
    }
}
