/*
 * Serves GDT banner ads through the shared banner base. load marks a load as in progress and
 * schedules LoadBannerTask on the UI thread, which replaces any old UnifiedBannerView with a new
 * one wired to BannerListener and starts it loading. show schedules ShowBannerTask to place that
 * view in a container, and destroy detaches and frees it. The view field is shared with both
 * tasks, which read and write it directly. BannerListener turns SDK callbacks into the base
 * class's load-failure and ad-event calls.
 */
package com.valretix.room_gdt.platform.banner;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.valretix.commom.utils.LogUtil;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.banner.BaseBannerPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_gdt.platform.thirdparty.GDTSDKManager;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

@IChannel(key = "GDT_V2,GDT_New", type = "Banner")
public class GDT2Banner extends BaseBannerPlatform {

    private static final String TAG = "ValretixAds_" + GDT2Banner.class.getSimpleName();
    /**
     * Package-private so the task classes can replace and attach it; it is null before the first
     * load and after destroy.
     */
    UnifiedBannerView mUnifiedBannerView;

    // Written from the SDK's callbacks and read on other threads.
    private volatile boolean inLoadingProcess = false;

    @Override
    public boolean isSDKInclude() {
        // Reports the SDK as present without checking for it.
        return true;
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
    public String getPlatformVersion() {
        return "4.270.1140";
    }

    @Override
    public void load() {
        // Set before the task is scheduled, so the first receive callback of this load is counted.
        inLoadingProcess = true;
        MainThreadScheduler.runOnUiThread(new LoadBannerTask(this));
    }

    @Override
    public void show(@NonNull ViewGroup container) {
        MainThreadScheduler.runOnUiThread(new ShowBannerTask(this, container));
    }

    @Override
    public void destroy() {
        // Acts only while a view exists, so a second destroy does nothing and sends no event.
        if (mUnifiedBannerView != null) {
            // Detaching first keeps the container from holding the destroyed view.
            if (mUnifiedBannerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mUnifiedBannerView.getParent()).removeView(mUnifiedBannerView);
            }
            mUnifiedBannerView.destroy();
            mUnifiedBannerView = null;
            // Event 16 is sent from here as well as from onADClosed.
            callAdEvent(16);
        }
    }

    class BannerListener implements UnifiedBannerADListener {

        @Override
        public void onNoAD(AdError error) {
            LogUtil.w(TAG, "onNoAd : errorCode=" + error.getErrorCode() + ",msg=" + error.getErrorMsg());
            // The error code and message are joined with a space; code 100 with message "empty"
            // gives "100 empty".
            callLoadFailedEvent(1800, error.getErrorCode() + " " + error.getErrorMsg());
        }

        @Override
        public void onADReceive() {
            LogUtil.d(TAG, "onADReceiv");
            // Only the first receive after each load sends event 2, because the flag is cleared
            // here and set again only by load.
            if (inLoadingProcess) {
                inLoadingProcess = false;
                callAdEvent(2);
            }
        }

        @Override
        public void onADExposure() {
            LogUtil.d(TAG, "onADExposure");
            callAdEvent(4);
        }

        @Override
        public void onADClosed() {
            LogUtil.d(TAG, "onADClosed");
            callAdEvent(16);
        }

        @Override
        public void onADClicked() {
            LogUtil.d(TAG, "onADClicked");
            callAdEvent(8);
        }

        @Override
        public void onADLeftApplication() {
        }

        @Override
        public void onADOpenOverlay() {

        }

        @Override
        public void onADCloseOverlay() {

        }
    }
}
