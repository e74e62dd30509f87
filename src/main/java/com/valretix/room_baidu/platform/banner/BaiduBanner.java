/*
 * Baidu banner channel. load() posts BannerPreloadTask to the main thread, which builds an AdView
 * inside a hidden BAVContainer on the activity's content view. show() posts BannerShowTask, which
 * moves that container into the caller's group and sizes the banner. BaiduBannerAdListener turns
 * SDK callbacks into platform events through the package-private fields here. closeBannerAd is the
 * shared teardown reached from destroy(), the SDK close callback and the container's close button.
 */
package com.valretix.room_baidu.platform.banner;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.banner.BAVContainer;
import com.valretix.platform.banner.BaseBannerPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_baidu.platform.thirdparty.BaiDuSDKController;
import com.valretix.room_baidu.platform.thirdparty.BaiduSDKManager;

@IChannel(key = "Baidu", type = "Banner")
public class BaiduBanner extends BaseBannerPlatform {

    private final static String TAG = "ValretixAds_BaiduBanner";
    /**
     * Per-instance main-thread handler, so view creation and layout in the posted tasks happen on
     * the UI thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    AdView mBannerView;
    BAVContainer mAdContainer;
    /**
     * Each preload resets firstShowAd to true and the first display clears it. inShowingProcess
     * gates the display event in onAdShow and is cleared on close or failure.
     */
    volatile boolean firstShowAd = true;
    volatile boolean inPreloadProcess = true;
    volatile boolean inShowingProcess = false;
    AdViewListener mAdListener;

    @Override
    public void load() {
        // Created once and reused, so repeated load() calls attach the same listener instance to
        // each new AdView.
        if (mAdListener == null) {
            mAdListener = new BaiduBannerAdListener(this);
        }
        mMainHandler.post(new BannerPreloadTask(this));
    }

    @Override
    public void show(@NonNull ViewGroup container) {
        // mBannerView is only set once the posted preload task has run, and closeBannerAd clears
        // it. So show() before loading finishes, or after a close, fails at once with 2010.
        if (mBannerView == null) {
            callShowFailedEvent(2010, "ad view is invalid");
            return;
        }
        mMainHandler.post(new BannerShowTask(this, container));
    }

    @Override
    public void destroy() {
        LogUtil.d(TAG, "The ad closed detach from window ");
        closeBannerAd();
    }

    @Override
    public boolean isSDKInclude() {
        return BaiDuSDKController.isSDKIncluded(ClientProperties.sApplicationContext);
    }

    @Override
    public String getThirdPartyName() {
        return "Baidu";
    }

    @Override
    public String getPlatformVersion() {
        return "5.92";
    }

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new BaiduSDKManager();
    }

    /**
     * 关闭后的清理工作
     */
    final void closeBannerAd() {
        // Cleared first so that a late onAdShow no longer reports a display after teardown. Event
        // 16 is sent even when there was no view to remove.
        inShowingProcess = false;
        if (mBannerView != null) {
            mAdContainer.removeView(mBannerView);
            mBannerView.destroy();
            mBannerView = null;
        }
        callAdEvent(16);
    }

    /**
     * 根据横幅广告宽度计算高度
     *
     * @param width 横幅view宽度
     */
    final int getBannerHeight(int width) {
        // Integer arithmetic that truncates: a width of 1080 gives 162, and 1079 gives 3237 / 20 =
        // 161.
        return width * 3 / 20;
    }
}
