/*
 * Loads and shows Mintegral banners for the ad framework. load() clears the showing flag and posts
 * a task to the main thread that sizes the banner, then creates or reuses a single MTGBannerView
 * and asks it to load. BannerListener reports SDK results back through the package-private showing
 * and loadCallbackReturn fields. show() places the view into the caller's container at the
 * computed size, and destroy() releases the view so the next load builds a fresh one.
 */
package com.valretix.room_mobvista.platform.banner;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.mintegral.msdk.out.BannerSize;
import com.mintegral.msdk.out.MTGBannerView;
import com.valretix.commom.utils.DensityUtil;
import com.valretix.commom.utils.LogUtil;
import com.valretix.commom.utils.ScreenUtil;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.banner.BaseBannerPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_mobvista.platform.thirdparty.MTGAdManagerHolder;
import com.valretix.room_mobvista.platform.thirdparty.MTGSDKManager;

import java.util.concurrent.TimeUnit;

@IChannel(key = "Mobvista", type = "Banner")
public class MintegralBannerAdapter extends BaseBannerPlatform {

    private static final String TAG = "ValretixAdsAds_MintegralBannerAdapter";
    private MTGBannerView mtgBannerView;
    private int mBannerWidth;
    private int mBannerHeight;
    /**
     * Set on impression and cleared by load() and destroy(); while it is true, load callbacks are
     * ignored.
     */
    boolean showing = false;
    /**
     * Set once a load result has been reported; nothing shown here clears it.
     */
    boolean loadCallbackReturn = false;

    /**
     * Sizes default to 320x50 dp when no load params exist, and any non-positive result falls back
     * to that default for its side. Width is capped at the screen width but height is not; for
     * example, a width that converts to 1200 pixels on a 1080-pixel screen becomes 1080.
     */
    final void confirmBannerSize(Activity activity) {
        if (getLoadParams() == null) {
            //开发者没有传
            mBannerWidth = DensityUtil.dip2px(activity, 320);
            mBannerHeight = DensityUtil.dip2px(activity, 50);
        } else {
            mBannerWidth = DensityUtil.dip2px(activity, getLoadParams().getExpressViewAcceptedWidth());
            mBannerHeight = DensityUtil.dip2px(activity, getLoadParams().getExpressViewAcceptedHeight());
        }

        if (mBannerWidth <= 0) {
            mBannerWidth = DensityUtil.dip2px(activity, 320);
        } else {
            int width = ScreenUtil.getScreenWidth(activity);
            if (mBannerWidth > width) {
                mBannerWidth = width;
            }
        }

        if (mBannerHeight <= 0) {
            mBannerHeight = DensityUtil.dip2px(activity, 50);
        }
        LogUtil.d(TAG, "BannerWidth: " + mBannerWidth + ", BannerHeight: " + mBannerHeight);
    }

    final void realLoadAd(@NonNull Activity activity) {
        // The view is configured only on the first load, so size, refresh time and close-button
        // choice from later loads are not applied until destroy() clears it.
        if (mtgBannerView == null) {
            mtgBannerView = new MTGBannerView(activity);

            BannerSize bannerSize = new BannerSize(3, mBannerWidth, mBannerHeight);
            mtgBannerView.init(bannerSize, mThirdPartyBlockId);
            mtgBannerView.setAllowShowCloseBtn(isShowCloseButton());//Check whether allow to show the close icon
            mtgBannerView.setRefreshTime(getRealInterval()); // set time of refresh banner
            mtgBannerView.setBannerAdListener(new BannerListener(this));
        }
        //Load banner ad
        mtgBannerView.load();
    }

    @Override
    public boolean isSDKInclude() {
        return MTGAdManagerHolder.isSDKIncluded();
    }

    /**
     * The SDK refresh time is in seconds; for example, 30000 ms becomes 30, and anything under
     * 1000 ms truncates to 0.
     */
    @Override
    protected int getRealInterval() {
        //转换成为秒
        return (int) TimeUnit.MILLISECONDS.toSeconds(super.getRealInterval());
    }

    @Override
    public String getThirdPartyName() {
        return "Mobvista";
    }

    @Override
    public String getPlatformVersion() {
        return "10.2.1";
    }

    @Override
    public void init(String appKey, String appId, String namespace, String extras, int publisherId, boolean useMediation, boolean isThirdPartyInit) {
        super.init(appKey, appId, namespace, extras, publisherId, useMediation, isThirdPartyInit);
    }


    @Override
    public void load() {
        LogUtil.d(TAG, "[Mintegral] load: " + getUniqueId());
        showing = false;
        MainThreadScheduler.post(new LoadAdTask(this));
    }

    @Override
    public void show(@NonNull ViewGroup container) {
        // This only checks that a view exists, not that a load succeeded.
        if (mtgBannerView == null) {
            LogUtil.w(TAG, "AD is no ready, but call show");
            callShowFailedEvent(2010, "ad view is invalid");
        } else {
            report(4100);
            // Clearing first keeps a single banner in the container even when show() is called
            // repeatedly.
            container.removeAllViews();
            container.setVisibility(View.VISIBLE);
            container.addView(mtgBannerView, mBannerWidth, mBannerHeight);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        LogUtil.d(TAG, "destroy: ");
        showing = false;
        if (mtgBannerView != null) {
            mtgBannerView.release();
            mtgBannerView = null;
        }
    }

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new MTGSDKManager();
    }

}
