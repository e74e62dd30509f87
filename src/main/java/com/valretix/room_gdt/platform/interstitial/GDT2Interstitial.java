/*
 * Adapts the GDT unified interstitial SDK to the BaseInsertPlatform contract for the "GDT_V2" and
 * "GDT" channel keys. preload creates one UnifiedInterstitialAD with an inner listener the first
 * time it runs and requests an ad. show moves to the UI thread, through GDT2ShowRunnable when
 * needed, and showAd displays the ad there. The listener turns SDK callbacks into base-class
 * events, and a load error becomes a show failure or a load failure depending on the inherited
 * isCallShow flag. preload has to run before show, because showAd uses the ad object that preload
 * creates.
 */
package com.valretix.room_gdt.platform.interstitial;

import android.os.Looper;

import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_gdt.platform.thirdparty.GDTSDKManager;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

@IChannel(key = "GDT_V2,GDT", type = "Interstitial")
public class GDT2Interstitial extends BaseInsertPlatform {

    private static final String TAG = "ValretixAds_" + GDT2Interstitial.class.getSimpleName();
    /**
     * Created together with the ad object on the first preload and kept for as long as that object
     * lives.
     */
    private InterstitialAdListener2 mUnifiedInterstitialADListener;
    /**
     * Null until the first preload; later preloads reuse this object and only request a new ad.
     */
    private UnifiedInterstitialAD mUnifiedIntersititialAD;
    /**
     * getStatusCode returns this value whatever key is passed; it starts at 0.
     */
    private int mStatusCode = 0;

    @Override
    public boolean isSDKInclude() {
        return true;
    }

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new GDTSDKManager();
    }

    @Override
    public String getPlatformVersion() {
        return "4.270.1140";
    }

    @Override
    public int getStatusCode(String uniqueKey) {
        return mStatusCode;
    }

    @Override
    public String getThirdPartyName() {
        return "GDT";
    }

    @Override
    public void preload() {
        LogUtil.i(TAG, "preload " + mUniqueKey);
        // Because the instance is reused, repeated preloads share one listener and one SDK object
        // bound to the block id seen on the first call.
        if (mUnifiedIntersititialAD == null) {
            mUnifiedInterstitialADListener = new InterstitialAdListener2();
            mUnifiedIntersititialAD = new UnifiedInterstitialAD(getContext(), mThirdPartyBlockId, mUnifiedInterstitialADListener);
        }

        mUnifiedIntersititialAD.loadAD();
    }

    @Override
    public void show() {
        LogUtil.i(TAG, "GDT show: " + mUniqueKey);
        // The SDK show call is made on the main thread; from any other thread it is posted through
        // the context's runOnUiThread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showAd();
        } else {
            getContext().runOnUiThread(new GDT2ShowRunnable(this));
        }
    }

    /**
     * Package-private so GDT2ShowRunnable can call it. report(4100) runs only if show returned
     * without throwing, and any Throwable becomes show failure 2700 carrying the exception
     * message.
     */
    final void showAd() {
        try {
            mUnifiedIntersititialAD.show();
            report(4100);
        } catch (Throwable t) {
            t.printStackTrace();
            callShowFailedEvent(2700, t.getMessage());
        }
    }

    class InterstitialAdListener2 implements UnifiedInterstitialADListener {

        @Override
        public void onADClicked() {
            callAdEvent(8);
        }

        @Override
        public void onADClosed() {
            callAdEvent(16);
        }

        @Override
        public void onADExposure() {
        }

        @Override
        public void onADLeftApplication() {
        }

        @Override
        public void onADOpened() {
            callAdEvent(4);
        }

        @Override
        public void onADReceive() {
            LogUtil.d(TAG, "onADReceive: ");
            callAdEvent(2);
        }

        @Override
        public void onNoAD(AdError error) {
            LogUtil.e(TAG, "GDT errorcode： " + error.getErrorCode() + "   " + error.getErrorMsg());
            // When show was already requested, a missing ad is reported as show failure 2600,
            // otherwise as load failure 1800; in both cases the message is "code message", so code
            // 123 with message "none" gives "123 none".
            if (isCallShow) {
                callShowFailedEvent(2600, error.getErrorCode() + " " + error.getErrorMsg());
            } else {
                callLoadFailedEvent(1800, error.getErrorCode() + " " + error.getErrorMsg());
            }
        }

        @Override
        public void onVideoCached() {
        }

    }
}
