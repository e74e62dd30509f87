/*
 * Builds and configures one banner view from the qq.e SDK for an ad request and keeps it in the
 * delegate chain, so callers can load it, take its view and destroy it. The constructor also
 * builds upLogMap, the report-parameter map that GDTBannerAdListener fills and sends on load,
 * click, exposure and failure. loadAd writes the start time into that map before asking the view
 * to load, so every report the listener sends carries it. getAdView hands the view to the listener
 * once an ad arrives, and destroy releases it.
 */
package com.mob.ad.plugins.four.banner;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.mob.ad.plugins.four.report.GdtSdkManager;
import com.mob.adsdk.banner.BannerAdDelegate;
import com.mob.adsdk.banner.BannerAdListener;
import com.mob.adsdk.base.AdCallbackHolder;
import com.mob.adsdk.base.DelegateChain;
import com.mob.adsdk.info.AdRequest2;
import com.mob.adsdk.log.AdRequestManager;
import com.mob.adsdk.nativ.express.MobADSize;
import com.mob.adsdk.utils.PublicMethodKeeper;
import com.mob.tools.utils.ResHelper;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;

import java.util.HashMap;

/**
 * 横幅委托类
 */

public class GDTBannerAdDelegate implements BannerAdDelegate, DelegateChain,PublicMethodKeeper {


    private Activity activity;

    /**
     * 广告位信息
     */
    private AdRequest2 sdkAdInfo;

    // 委托链子委托
    private DelegateChain next;
    /**
     * Public so GDTBannerAdListener can add view, touch and error fields before each report; it is
     * built once here from sdkAdInfo, with sdk_ver added.
     */
    public HashMap<String, Object> upLogMap;

    /**
     * 广告view
     */
    private UnifiedBannerView bannerView;
    private MobADSize adSize;

    public GDTBannerAdDelegate(Activity activity, MobADSize adSize, AdRequest2 sdkAdInfo, BannerAdListener adWrapper) {
        this.activity = activity;
        this.sdkAdInfo = sdkAdInfo;
        this.adSize = adSize;
        upLogMap = AdRequestManager.buildRequestParams(sdkAdInfo);
        upLogMap.put("sdk_ver", GdtSdkManager.getAdxVer());
        // 广告控件初始化
        if (GdtSdkManager.hasInit()) {
            // When the SDK is already initialised, only the position id is passed; otherwise the
            // app id is passed with it. Both branches give the view a listener that holds
            // adWrapper inside an AdCallbackHolder tied to this delegate.
            bannerView = new UnifiedBannerView(activity, sdkAdInfo.posId, new GDTBannerAdListener(this, new AdCallbackHolder<>(this, adWrapper)));
        } else {
            bannerView = new UnifiedBannerView(activity, sdkAdInfo.appId, sdkAdInfo.posId, new GDTBannerAdListener(this, new AdCallbackHolder<>(this, adWrapper)));
        }
        int width = adSize.getWidth();
        int height = adSize.getHeight();

        // Only positive sizes are converted from dip to px. For example, a width of 320 dip
        // becomes 960 px on a density-3 screen, while a width of -1 passes through unchanged and
        // LayoutParams reads it as MATCH_PARENT.
        if (width > 0) {
            width = ResHelper.dipToPx(this.activity, width);
        }
        if (height > 0) {
            height = ResHelper.dipToPx(this.activity, height);
        }

        //创建FrameLayout.LayoutParams对象
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        bannerView.setLayoutParams(params);
        // Any nonzero downloadConfirm turns off the second confirmation; 0 leaves the SDK's
        // default policy in place.
        if (sdkAdInfo.downloadConfirm != 0) {
            // 下载应用时不弹二次确认
            bannerView.setDownConfirmPolicy(DownAPPConfirmPolicy.NOConfirm);
        }
        bannerView.setRefresh(0);

    }

    @Override
    public void destroy() {
        bannerView.destroy();
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    public View getAdView() {
        return bannerView;
    }

    @Override
    public DelegateChain getNext() {
        return next;
    }

    @Override
    public AdRequest2 getSdkAdInfo() {
        return sdkAdInfo;
    }

    @Override
    public void loadAd() {
        // The timestamp must be in the map before loadAD starts, because the listener's load and
        // error reports send this same map.
        AdRequestManager.putStartTimestamp(upLogMap);
        bannerView.loadAD();
    }

    @Override
    public void setNext(DelegateChain next) {
        this.next = next;
    }
}
