/*
 * Adapts the GDT unified interstitial SDK in full-screen mode for the "GDT_CY" channel key, and
 * reports its name as "GDT_CY". preload creates one UnifiedInterstitialAD on its first call and
 * then calls loadFullScreenAD. show moves to the UI thread through GDTCYShowRunnable. showAd
 * reports 4100 and posts GDTCYFullScreenRunnable, which calls showFullScreenAD on the shared ad
 * field. The inner listener turns SDK callbacks into base-class events and sorts load errors into
 * show or load failures using the inherited isCallShow flag. preload must run before show.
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

@IChannel(key = "GDT_CY", type = "Interstitial")
public class GDT_CYInterstitial extends BaseInsertPlatform {

    private static final String TAG = "ValretixAds_" + GDT_CYInterstitial.class.getSimpleName();
    private CYInterstitialAdListener mUnifiedInterstitialADListener;
    /**
     * Package-private rather than private because GDTCYFullScreenRunnable reads it directly; null
     * until the first preload.
     */
    UnifiedInterstitialAD mUnifiedIntersititialAD;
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
        return "GDT_CY";
    }

    @Override
    public void preload() {
        LogUtil.i(TAG, "preload " + mUniqueKey);
        // Created only once; later preloads reuse the same listener and SDK object and only
        // request a new full-screen ad.
        if (mUnifiedIntersititialAD == null) {
            mUnifiedInterstitialADListener = new CYInterstitialAdListener();
            mUnifiedIntersititialAD = new UnifiedInterstitialAD(getContext(), mThirdPartyBlockId, mUnifiedInterstitialADListener);
        }

        // The full-screen load here is matched by showFullScreenAD in GDTCYFullScreenRunnable.
        mUnifiedIntersititialAD.loadFullScreenAD();
    }

    @Override
    public void show() {
        LogUtil.i(TAG, "GDT show: " + mUniqueKey);
        // Calls from the main thread go straight to showAd; any other thread posts
        // GDTCYShowRunnable.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showAd();
        } else {
            getContext().runOnUiThread(new GDTCYShowRunnable(this));
        }
    }

    /**
     * report(4100) is sent before the full-screen display is posted, so it is sent even when that
     * display is only queued. A Throwable from report or from posting becomes show failure 2700
     * with the exception message.
     */
    final void showAd() {
        try {
            report(4100);
            getContext().runOnUiThread(new GDTCYFullScreenRunnable(this));
        } catch (Throwable t) {
            t.printStackTrace();
            callShowFailedEvent(2700, t.getMessage());
        }
    }

    class CYInterstitialAdListener implements UnifiedInterstitialADListener {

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
            // When show was already requested, a missing ad becomes show failure 2600, otherwise
            // load failure 1800, each with the message "code message".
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
